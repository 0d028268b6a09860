/*
 * Wraps an unexpected throwable under code UNKNOWN_EXCEPTION with an empty detail; log passes the
 * cause to Logger.error.
 */
package unnamed;

/**
 * Wraps an unexpected exception.
 */
public final class UnknownErrorException extends SdkException {

    public UnknownErrorException(Throwable e) {
        super("UNKNOWN_EXCEPTION", "", e);
    }

    @Override
    public final void log() {
        Logger.error(this.getMessage(), this.getCause());
    }

}
