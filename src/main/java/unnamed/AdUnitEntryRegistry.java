/*
 * Keeps ad unit entries in three insertion-ordered maps, one per ad format, each keyed by the
 * unit's id. Both createAd overloads build an AdUnitEntry and store it through putAd, which picks
 * the map via mapFor. getAds and getAd read back through the same lookup. Formats other than
 * rewarded video, interstitial and banner have no map, so they are never stored and read back as
 * empty or null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdUnitEntryRegistry {
    /**
     * LinkedHashMap keeps insertion order, so getAds lists units in the order their ids were first
     * stored.
     */
    private Map<String, AdUnitEntry> rewardedVideoAds = new LinkedHashMap<>();
    private Map<String, AdUnitEntry> interstitialAds = new LinkedHashMap<>();
    private Map<String, AdUnitEntry> bannerAds = new LinkedHashMap<>();

    // returns the appropriate map for the specified adType or null if no such adType is
    // available
    private Map<String, AdUnitEntry> mapFor(AdFormats.AdType adType) {

        // Matching is on the enum constant's name, ignoring case; a null adType throws
        // NullPointerException here.
        if (adType.name().equalsIgnoreCase(AdFormats.AdType.RewardedVideo.name())) {
            return rewardedVideoAds;
        } else if (adType.name().equalsIgnoreCase(AdFormats.AdType.Interstitial.name())) {
            return interstitialAds;
        } else if (adType.name().equalsIgnoreCase(AdFormats.AdType.Banner.name())) {
            return bannerAds;
        }

        return null;
    }

    public Collection<AdUnitEntry> getAds(AdFormats.AdType adType) {
        Map<String, AdUnitEntry> map = mapFor(adType);
        if (map != null) {
            // This is the map's live values view, so later createAd calls show up in a collection
            // already handed out.
            return map.values();
        } else {
            return new ArrayList<>();
        }
    }

    public AdUnitEntry getAd(AdFormats.AdType adType, String id) {
        if (!TextUtils.isEmpty(id)) {
            Map<String, AdUnitEntry> map = mapFor(adType);
            if (map != null) {
                return map.get(id);
            }
        }

        return null;
    }

    private void putAd(AdFormats.AdType adType, String id, AdUnitEntry adUnit) {
        // Empty ids and null units are dropped silently, yet createAd still returns the unstored
        // unit; a repeated id replaces the earlier entry.
        if (!TextUtils.isEmpty(id) && adUnit != null) {
            Map<String, AdUnitEntry> map = mapFor(adType);
            if (map != null) {
                map.put(id, adUnit);
            }
        }
    }

    public AdUnitEntry createAd(AdFormats.AdType adType, AdInfo adInfo) {

        String id = adInfo.getId();
        AdUnitEntry unit = new AdUnitEntry(id, adInfo.getName(), adInfo.getParams(), adInfo.getSettings());
        putAd(adType, id, unit);

        return unit;
    }

    public AdUnitEntry createAd(AdFormats.AdType adType, String id, Map<String, String> params,
                            AdSettings settings) {
        // The id doubles as the entry's name in this overload.
        AdUnitEntry unit = new AdUnitEntry(id, id, params, settings);
        putAd(adType, id, unit);

        return unit;
    }
}
