package unnamed;

import android.net.Uri;

import java.util.Arrays;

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

    /**
     * Logs a player error with the media it played and what is known of its ad. It is to send a
     * PlayerErrorReport once the report requests compile.
     */
    public static void reportPlaybackError(PlayerException error, Uri mediaUri, Object... context) {
        Logger.error("Playback error on %s - %s", mediaUri, Arrays.asList(context), error);
    }
}
