package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Base of the network-level configs read from the mediation config. The subclass reads its own
 * keys from the same JSON object.
 */
public abstract class AdConfigBase extends AdConfig4 {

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
    }

    public boolean hasPriority(AdUnitRef adType) {
        return priorityAdTypes.contains(adType);
    }

    /**
     * True when one of the networks loading for the ad type blocks this one.
     */
    public boolean isBlocked(AdUnitRef adType, List<String> loadingNetworks) {
        List<String> blocking = blockingNetworks.get(adType);
        if (blocking == null) return false;
        for (String name : loadingNetworks) {
            if (blocking.contains(name)) return true;
        }
        return false;
    }

    /**
     * Identifiers that describe this config in reports; none by default.
     */
    public Map<String, String> getIdentifiers() {
        return new HashMap<String, String>();
    }
}
