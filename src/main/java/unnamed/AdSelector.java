package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks, from the ad units added to it, the ready one with the highest price; of equal prices the
 * first added.
 */
public final class AdSelector {
    private List<AdUnit> ads = new ArrayList<>();

    public void addAd(AdUnit ad) {
        ads.add(ad);
    }

    /**
     * Null when no unit is ready.
     */
    public AdUnit getBestAd() {
        AdUnit best = null;
        for (AdUnit ad : ads) {
            // Strict > keeps the earlier unit at equal prices; null units and units that are not
            // ready are skipped.
            if (ad != null && ad.ready() && (best == null || ad.getPrice() > best.getPrice())) {
                best = ad;
            }
        }
        return best;
    }

    public void dispose() {
        // After this, getBestAd returns null until units are added again.
        ads.clear();
    }
}
