package unnamed;

/**
 * Holds the ad unit reference that is copied into auto-redirect reports.
 */
public final class AdContext {
    public AdUnitRef vastData;

    public AdContext(AdUnitRef vastData) {
        this.vastData = vastData;
    }
}
