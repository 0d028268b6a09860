/*
 * Unchecked native-ad exception that passes the caller's message through unchanged.
 */
package unnamed;

public class InvalidViewConfigException extends NativeAdException {
    public InvalidViewConfigException(String message) {
        super(message);
    }
}
