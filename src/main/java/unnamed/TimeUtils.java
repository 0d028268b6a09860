package unnamed;

/**
 * The clock that the SDK's timers read.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long millis() {
        return System.currentTimeMillis();
    }

    /**
     * True once more than the given number of minutes has passed since the time.
     */
    public static boolean hasElapsed(long time, int minutes) {
        // The long literal keeps the product from overflowing int. Exactly the given minutes does
        // not count as elapsed.
        return millis() - time > minutes * 60000L;
    }
}
