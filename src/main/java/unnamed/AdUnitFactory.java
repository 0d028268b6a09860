package unnamed;

import java.util.Locale;

/**
 * Builds the ad unit of a placement: the SDK's own full-screen unit for the categories
 * "interstitial" and "rewarded"; null for any other category.
 */
public final class AdUnitFactory {

    private AdUnitFactory() {
    }

    /**
     * category must already be lowercase, because it is compared to the lowered format value.
     * "Interstitial" gives null.
     */
    public static AdUnit create(PlacementManager manager, int id, String category, String name) {
        for (AdUnitRef format : new AdUnitRef[] {AdUnitRef.INTERSTITIAL, AdUnitRef.REWARDED}) {
            if (format.value.toLowerCase(Locale.ROOT).equals(category)) {
                return new FullscreenAdUnit(format, category, name);
            }
        }
        return null;
    }
}
