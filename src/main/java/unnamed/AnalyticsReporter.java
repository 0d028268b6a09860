package unnamed;

/**
 * In debug mode, logs which network showed and what its config entry held.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    /**
     * Only logs; details appears through its string form.
     */
    public static void report(String networkName, Object details) {
        Logger.info("Debug: network '%s' showed: %s", networkName, details);
    }
}
