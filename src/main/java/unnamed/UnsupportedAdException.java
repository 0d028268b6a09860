package unnamed;

/**
 * This exception is thrown when a banner is to be shown while its ad type has no config to show
 * from.
 */
public final class UnsupportedAdException extends SdkException {

    /**
     * Takes no arguments; the code and message are fixed.
     */
    public UnsupportedAdException() {
        super("UNSUPPORTED_AD", "No banner config has been received. Wait for the banner to be loaded.");
    }

}
