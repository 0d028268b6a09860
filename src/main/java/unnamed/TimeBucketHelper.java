package unnamed;

import java.util.concurrent.TimeUnit;

public class TimeBucketHelper {

    // Buckets the time elapsed since the stored timestamp; "N" when none is stored.
    public static String getUptimeBucket() {
        String UB_BUCKET = "N";

        final long prefferedTime = PreferenceStore.getPreferences().getLong("ubwydr", 0);

        // A stored 0 means no timestamp was saved, so there is nothing to bucket.
        if (prefferedTime == 0) {
            return UB_BUCKET;
        }

        final long now = System.currentTimeMillis();

        final long millis = now - prefferedTime;

        // Truncates to whole minutes. For example, 100 minutes elapsed lands in H3, and 14.9
        // minutes in M15.
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);

        // Bucket bounds are upper-exclusive. A negative elapsed time, from a clock set back, also
        // falls in M15.
        if (minutes < 15) {
            UB_BUCKET = "M15";
        } else if (minutes < 30) {
            UB_BUCKET = "M30";
        } else if (minutes < 45) {
            UB_BUCKET = "M45";
        } else if (minutes < 60) {
            UB_BUCKET = "H1";
        } else if (minutes < 180) {
            UB_BUCKET = "H3";
        } else if (minutes < 360) {
            UB_BUCKET = "H6";
        } else if (minutes < 540) {
            UB_BUCKET = "H9";
        } else if (minutes < 720) {
            UB_BUCKET = "H12";
        } else {
            UB_BUCKET = "D";
        }

        return UB_BUCKET;
    }
}
