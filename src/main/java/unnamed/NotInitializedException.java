package unnamed;

/**
 * This exception is thrown when an SDK method is called without the context or activity that it
 * needs.
 */
public final class NotInitializedException extends SdkException {

    public NotInitializedException(String method) {
        super("NOT_INITIALIZED", method + " was called without a context or an activity.");
    }

}
