package unnamed;

/**
 * This exception is thrown when the Android version of the device is not supported.
 */
public final class UnsupportedOsVersionException extends SdkException {

    public UnsupportedOsVersionException() {
        super("UNSUPPORTED_OS_VERSION", "ExampleAds only shows ads for Android SDK >= 2.1 - Eclair.");
    }

}
