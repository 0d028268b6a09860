package unnamed;

/**
 * This exception is thrown when ad cannot be shown because of currently caching.
 */
public class CurrentlyCachingException extends SdkException {

    public CurrentlyCachingException() {
        // The subclasses add nothing but a type to tell banner and fullscreen caching apart.
        super("CURRENTLY_CACHING", "Currently caching ads...");
    }

}
