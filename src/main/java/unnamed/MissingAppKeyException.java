package unnamed;

/**
 * This exception is thrown when SDK is initialized without application key.
 */
public final class MissingAppKeyException extends ErrorWithDetailsException {

    public MissingAppKeyException() {
        super("MISSING_APP_KEY", "BribeTra.setAppKey(); not called");
    }

    @Override
    public final Logger.Level getSeverity() {
        return Logger.Level.ERROR;
    }

}
