package unnamed;

import org.json.JSONObject;

/**
 * The placement info of each ad unit, which the reports send as "pi". Nothing in the SDK
 * registers any yet, so every ad unit has none and the key is left out.
 */
public final class AdUnitRegistry {
    private static AdUnitRegistry instance;

    /**
     * Created on first use; synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized AdUnitRegistry getInstance() {
        if (instance == null) {
            instance = new AdUnitRegistry();
        }
        return instance;
    }

    public JSONObject getInfo(AdUnitRef adUnit) {
        return null;
    }
}
