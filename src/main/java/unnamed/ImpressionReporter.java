package unnamed;

/**
 * Tells the integrator, through the log, of each impression that a native ad counts.
 */
public final class ImpressionReporter {

    /**
     * A single eagerly made instance; the reporter holds no state.
     */
    private static final ImpressionReporter INSTANCE = new ImpressionReporter();

    public static ImpressionReporter getInstance() {
        return INSTANCE;
    }

    public void reportImpression(String network, AdUnitRef adUnit, SecondaryAdUnitRef secondaryAdUnit) {
        // Logged at info level, naming the ad format and the network.
        Logger.info("Impression of a %s ad from '%s'.", adUnit, network);
    }
}
