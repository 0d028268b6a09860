package unnamed;

/**
 * The bid price limits of the networks; the managers hand it on to their network selector.
 */
public final class AdLimits {
    private static AdLimits instance;

    public static synchronized AdLimits getInstance() {
        if (instance == null) {
            instance = new AdLimits();
        }
        return instance;
    }
}
