package unnamed;

import org.json.JSONObject;

/**
 * Configuration of one network's ad unit, as an AdController applies it. The subclass reads its
 * own keys from the JSON object of the network entry.
 */
public abstract class NetworkAdConfig {
    /**
     * The base reads nothing from json. Each subclass reads its own keys.
     */
    public NetworkAdConfig(JSONObject json) {
    }

    /**
     * Name of the network the config belongs to.
     */
    public abstract String getName();
}
