package unnamed;

import android.net.Uri;

import java.util.Arrays;

/**
 * Reports an error caught at a named place of the SDK, with what is known of its context (ad
 * unit, network, size ...) and the Throwable, to the backend as an EventReport; the caller logs it.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String where, Object... context) {
        Throwable error = null;
        EventReport report = new EventReport();
        StringBuilder reason = new StringBuilder(where);
        for (Object item : context) {
            // With several Throwables, the last one wins.
            if (item instanceof Throwable) {
                error = (Throwable) item;
            } else if (item instanceof AdUnitRef) {
                report.adUnit = (AdUnitRef) item;
            } else if (item instanceof SecondaryAdUnitRef) {
                report.secondaryAdUnit = (SecondaryAdUnitRef) item;
            } else if (item instanceof AdData) {
                report.trackingInfo = (AdData) item;
            }
            // Every non-null item except a Throwable goes into the reason text, including items
            // that also fill a report field.
            if (item != null && !(item instanceof Throwable)) {
                reason.append(" - ").append(item);
            }
        }
        // Without a context there is no app to report for.
        if (ContextHolder.getContext() != null) {
            report.eventName = where;
            report.errorCode = error != null ? error.getClass().getSimpleName() : null;
            // The Throwable's text comes last, for example "load - unit - java.io.IOException:
            // reset".
            report.reason = error != null ? reason + " - " + error : reason.toString();
            report.schedule();
        }
    }

    /**
     * Logs a player error and sends it to the backend as a PlayerErrorReport, with the media that
     * was played; the context says what is known of its ad.
     */
    public static void reportPlaybackError(PlayerException error, Uri mediaUri, Object... context) {
        Logger.error("Playback error on %s - %s", mediaUri, Arrays.asList(context), error);
        // Unlike report, this is sent even when no context is held.
        PlayerErrorReport report = new PlayerErrorReport();
        report.playerError = error;
        // The context objects are only logged, not put into the report.
        report.mediaUri = mediaUri;
        report.schedule();
    }
}
