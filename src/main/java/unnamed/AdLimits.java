package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bid price limits of the networks, per ad type as the last mediation answer for that type
 * gave them; the managers hand it on to their network selector, which keeps them, and to their
 * BidFilter, which reads them.
 */
public final class AdLimits {
    private static AdLimits instance;
    private final Map<AdUnitRef, Map<String, AdLimit>> limits = new HashMap<>();

    public static synchronized AdLimits getInstance() {
        if (instance == null) {
            instance = new AdLimits();
        }
        return instance;
    }

    /**
     * The network's limit for the ad type; null when the answer gave the network none.
     */
    public AdLimit getLimit(AdUnitRef adType, String network) {
        return limits.get(adType).get(network);
    }

    /**
     * Keeps the limits of a mediation answer for the ad type, in place of the earlier ones.
     */
    public void setLimits(AdUnitRef adType, Map<String, AdLimit> networkLimits) {
        limits.put(adType, networkLimits);
    }

    /**
     * A network's limit, read from its object of the answer's "l": the price "pr" (none when
     * absent), whether a bid at exactly that price counts ("in") and the start time "st" in ms.
     */
    public static final class AdLimit {
        public Integer price;
        public boolean inclusive;
        public long startTime;

        AdLimit(JSONObject json) throws JSONException {
            this.price = json.has("pr") ? json.getInt("pr") : null;
            this.inclusive = json.optBoolean("in");
            this.startTime = json.optLong("st");
        }
    }
}
