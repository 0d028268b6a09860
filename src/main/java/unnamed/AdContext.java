/*
 * Holds the ad unit that ShowEventTracker copies into its reports.
 */
package unnamed;

public final class AdContext {
    public AdUnitRef adUnit;

    public AdContext(AdUnitRef adUnit) {
        this.adUnit = adUnit;
    }
}
