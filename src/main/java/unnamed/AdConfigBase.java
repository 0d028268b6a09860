package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A network's config, read from its block of the config block ("c"): its name ("n") and the keys
 * that every network has, named as the fields below. A network with keys of its own reads them
 * from the same block in its subclass.
 */
public class AdConfigBase extends NetworkAdConfig {
    /**
     * Kept as read; getName returns it unchanged.
     */
    private final String name;

    /**
     * False drops the network from a load that filters on it.
     */
    public boolean enabled = true;

    /**
     * How many native ads the network is asked for at once; 0 asks for all that are still missing.
     */
    public int adCount;

    /**
     * The time step, in milliseconds, by which the bid price limit relaxes; null when the
     * network's bids are not limited.
     */
    public Long limitInterval;

    /**
     * The ad types on which one loaded ad of this network is enough to end a load.
     */
    public final Set<AdUnitRef> priorityAdTypes = new HashSet<>();

    /**
     * Per ad type, the networks beside which this network does not load.
     */
    public final Map<AdUnitRef, List<String>> blockingNetworks = new HashMap<>();

    public AdConfigBase(JSONObject json) {
        super(json);
        this.name = json.optString("n");
        this.enabled = json.optBoolean("enabled", true);
        // Absent reads as 0, which asks for every ad still missing.
        this.adCount = json.optInt("adCount");
        // Only a present key sets the interval, so an absent one leaves null and the network's
        // bids unlimited.
        if (json.has("limitInterval")) {
            this.limitInterval = json.optLong("limitInterval");
        }
        // The ad types and network names are optional; an unknown ad type fails the network.
        JSONArray priority = json.optJSONArray("priorityAdTypes");
        if (priority != null) {
            for (int i = 0; i < priority.length(); i++) {
                this.priorityAdTypes.add(AdUnitRef.fromValue(priority.optString(i)));
            }
        }
        JSONObject blocking = json.optJSONObject("blockingNetworks");
        if (blocking != null) {
            for (Iterator<String> adTypes = blocking.keys(); adTypes.hasNext(); ) {
                String adType = adTypes.next();
                JSONArray names = blocking.optJSONArray(adType);
                List<String> blockers = new ArrayList<>();
                for (int i = 0; i < names.length(); i++) {
                    blockers.add(names.optString(i));
                }
                this.blockingNetworks.put(AdUnitRef.fromValue(adType), blockers);
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public boolean hasPriority(AdUnitRef adType) {
        return priorityAdTypes.contains(adType);
    }

    /**
     * True when one of the networks loading for the ad type blocks this one.
     */
    public boolean isBlocked(AdUnitRef adType, List<String> loadingNetworks) {
        List<String> blocking = blockingNetworks.get(adType);
        // An ad type with no entry never blocks the network.
        if (blocking == null) return false;
        // Names must match exactly; one blocking network among the loading ones is enough.
        for (String name : loadingNetworks) {
            if (blocking.contains(name)) return true;
        }
        return false;
    }

    /**
     * Identifiers that describe this config in reports; none by default.
     */
    public Map<String, String> getIdentifiers() {
        // A new map on each call, so a caller may add to it without touching the config.
        return new HashMap<String, String>();
    }
}
