package unnamed;

/**
 * Exception thrown when an internal error occurs.
 */
public final class SdkInternalException extends SdkBaseException {

    public SdkInternalException(String message) {
        // Both constructors pass through to SdkBaseException without a code.
        super(message);
    }

    public SdkInternalException(String message, Throwable inner) {
        super(message, inner);
    }

}
