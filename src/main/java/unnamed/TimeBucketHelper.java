/*
 * Reads a stored millisecond timestamp from PreferenceStore and returns a short label for how many
 * whole minutes have passed since then.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimeBucketHelper {

    // Buckets the time elapsed since the stored timestamp; "N" when none is stored.
    public static String getUptimeBucket() {
        String bucket = "N";

        final long storedTime = PreferenceStore.getPreferences().getLong("ubwydr", 0);

        // A stored 0 and a missing key both read as 0, so either returns N.
        if (storedTime == 0) {
            return bucket;
        }

        final long now = System.currentTimeMillis();

        final long millis = now - storedTime;

        // toMinutes truncates, so 14 min 59 s counts as 14 and gives M15; 100 minutes gives H3,
        // and a future timestamp gives a negative count and also M15.
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);

        if (minutes < 15) {
            bucket = "M15";
        } else if (minutes < 30) {
            bucket = "M30";
        } else if (minutes < 45) {
            bucket = "M45";
        } else if (minutes < 60) {
            bucket = "H1";
        } else if (minutes < 180) {
            bucket = "H3";
        } else if (minutes < 360) {
            bucket = "H6";
        } else if (minutes < 540) {
            bucket = "H9";
        } else if (minutes < 720) {
            bucket = "H12";
        } else {
            bucket = "D";
        }

        return bucket;
    }
}
