/*
 * Unchecked native-ad exception that takes no arguments and uses a fixed message.
 */
package unnamed;

public class MissingLayoutIdException extends NativeAdException {

    public MissingLayoutIdException() {
        super("Provided resource id ");
    }
}
