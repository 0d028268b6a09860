/*
 * Unchecked native-ad exception whose message gives the layout id in hexadecimal.
 */
package unnamed;

public class InvalidRootViewException extends NativeAdException {

    public InvalidRootViewException(int layoutId) {
        super(String.format("Root element of layout with id %x is not a subclass of ViewGroup.", layoutId));
    }
}
