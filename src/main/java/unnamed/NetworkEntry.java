package unnamed;

import org.json.JSONObject;

/**
 * One network of a mediation config, in the config's order. Load states are keyed by its name.
 */
public class NetworkEntry {
    public String name;
    public AdConfigBase adConfig;
    /**
     * The network's adapter for this ad unit: the loader loads through it.
     */
    public AdController adapter;
    /**
     * How long a load of this network may take, in milliseconds.
     */
    public long timeout;
    /**
     * When this entry stops being valid; null for an entry that does not expire.
     */
    public Long expiryTime = null;
    /**
     * The entry as the config gave it; the network's AdController reads its keys in configure.
     */
    public JSONObject json;

    public final String getName() {
        return name;
    }

    public final boolean isExpired() {
        return expiryTime != null && System.currentTimeMillis() >= expiryTime;
    }
}
