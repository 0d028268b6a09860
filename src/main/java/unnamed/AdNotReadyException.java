package unnamed;

/**
 * This exception is thrown when show() is called while no ad is ready.
 */
public final class AdNotReadyException extends SdkException {

    public AdNotReadyException() {
        super("AD_NOT_READY", "No ad is ready to be shown. Wait for the ad to be loaded.");
    }

}
