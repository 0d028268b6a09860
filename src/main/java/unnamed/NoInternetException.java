package unnamed;

/**
 * This exception is thrown when no Internet connection is available.
 */
public final class NoInternetException extends ErrorWithDetailsException {

    public NoInternetException() {
        // The detail text here tells the user to connect the device.
        super("NO_INTERNET", "Connect device to Internet.");
    }

}
