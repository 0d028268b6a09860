package unnamed;

/**
 * Logs an error caught at a named place of the SDK, with what is known of its context (ad
 * unit, network, size ...) and the Throwable last.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String where, Object... context) {
        Throwable error = null;
        StringBuilder reason = new StringBuilder(where);
        for (Object item : context) {
            if (item instanceof Throwable) {
                error = (Throwable) item;
            } else if (item != null) {
                reason.append(" - ").append(item);
            }
        }
        Logger.error("Error in %s", reason, error);
    }
}
