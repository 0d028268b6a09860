/*
 * Unchecked native-ad exception whose message quotes the given view name, e.g. 'title'.
 */
package unnamed;

public class MissingViewIdException extends NativeAdException {
    public MissingViewIdException(String viewName) {
        super(String.format("A resource id must be provided for '%s'", viewName));
    }
}
