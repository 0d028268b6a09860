package unnamed;

/**
 * This exception is thrown when user requires to load more than 10 native ads simultaneously.
 */
public final class MaxNativeAdExceededException extends SdkException {

    public MaxNativeAdExceededException() {
        // The limit of 10 appears only in this text; nothing here enforces it.
        super("MAX_NB_AD_EXCEEDED", "You cannot load more than 10 native ads simultaneously. Reduce the value given in nbAdToLoad parameter.");
    }

}
