package unnamed;

import java.util.List;

/**
 * Root of the SDK's checked exceptions: a message, optional extra details and, for coded errors,
 * the error code. The details are logged after the message.
 */
public class AdException extends Exception {
    /** Ad error code; null for errors without a code. */
    public String code = null;

    private List<String> details;

    AdException() {
    }

    AdException(String message) {
        super(message);
    }

    AdException(String message, Throwable cause) {
        super(message, cause);
    }

    AdException(Throwable cause) {
        super(cause);
    }

    AdException(String message, List<String> details) {
        super(message);
        this.details = details;
    }

    AdException(String message, List<String> details, Throwable cause) {
        super(message, cause);
        this.details = details;
    }

    /**
     * This is WARNING by default, and subclasses such as MissingAppKeyException raise it.
     */
    public Logger.Level getSeverity() {
        return Logger.Level.WARNING;
    }

    /**
     * Logs the message, then each extra detail, at the given level.
     */
    public void print(Logger.Level level) {
        Logger.print(level, getMessage());
        if (details != null) {
            for (String detail : details) {
                Logger.print(level, detail);
            }
        }
    }

    public void print() {
        print(getSeverity());
    }

    public void log() {
        print();
    }
}
