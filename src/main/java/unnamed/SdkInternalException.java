package unnamed;

/**
 * Exception thrown when an internal error occurs.
 */
public final class SdkInternalException extends AdException {

    public SdkInternalException(String message) {
        // Both constructors pass through to AdException without a code.
        super(message);
    }

    public SdkInternalException(String message, Throwable inner) {
        super(message, inner);
    }

}
