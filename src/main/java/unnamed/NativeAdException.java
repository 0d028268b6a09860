/*
 * Base native-ad exception; because it extends IllegalStateException, it and its subclasses are
 * unchecked, so callers need not declare or catch them.
 */
package unnamed;

public class NativeAdException extends IllegalStateException {
    public NativeAdException() {
    }

    public NativeAdException(String message) {
        super(message);
    }

    public NativeAdException(String message, Throwable cause) {
        super(message, cause);
    }

    public NativeAdException(Throwable cause) {
        super(cause);
    }
}
