/*
 * App-wide pause clock: pause stores the current time, while resume and destroy set it to zero,
 * which isPaused reads as not paused.
 */
package unnamed;

public class PauseTimer {
    private static long time;

    public static void resume() {
        time = 0;
    }

    public static void pause() {
        time = TimeUtils.millis();
    }

    public static void destroy() {
        time = 0;
    }

    public static boolean isPaused() {
        return time != 0;
    }

    public static boolean isPauseExpired() {
        return TimeUtils.hasElapsed(time, 5);
    }
}
