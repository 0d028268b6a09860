package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the network-level configs read from the mediation config. The subclass reads its own
 * keys from the same JSON object.
 */
public abstract class AdConfigBase extends AdConfig4 {

    public AdConfigBase(JSONObject json) {
        super(json);
    }

    /**
     * Identifiers that describe this config in reports; none by default.
     */
    public Map<String, String> getIdentifiers() {
        return new HashMap<String, String>();
    }
}
