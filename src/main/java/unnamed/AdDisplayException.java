package unnamed;

/**
 * This exception is thrown when a network fails to show the ad that it loaded.
 */
public final class AdDisplayException extends SdkException {

    public AdDisplayException(AdError error) {
        // The message ends with the AdError as its toString gives it.
        super("AD_DISPLAY_ERROR", "The network failed to display its ad: " + error);
    }

}
