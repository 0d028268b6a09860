package unnamed;

/**
 * This exception is used to wrap a Throwable into an exception in order to be thrown.
 */
public final class WrappedThrowableException extends Exception {

    public WrappedThrowableException(Throwable cause) {
        // The throwable becomes the cause, so a checked Exception can be thrown for any Throwable.
        super(cause);
    }

}
