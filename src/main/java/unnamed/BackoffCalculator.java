package unnamed;

/**
 * The wait before a request's next try: it grows with each try, and the long kind (server errors,
 * unreadable answers) waits four times as long.
 */
public final class BackoffCalculator {
    static final int SHORT_DELAY_MS = 500;

    private BackoffCalculator() {
    }

    public static int calculate(int retryCount, boolean longDelay) {
        return SHORT_DELAY_MS * retryCount * (longDelay ? 4 : 1);
    }
}
