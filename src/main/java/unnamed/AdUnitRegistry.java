package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The placement info that the app set for each ad unit; reports send it as "pi".
 */
public final class AdUnitRegistry {
    private static AdUnitRegistry instance;

    private final Map<AdUnitRef, JSONObject> infos = new HashMap<>();

    public static synchronized AdUnitRegistry getInstance() {
        if (instance == null) {
            instance = new AdUnitRegistry();
        }
        return instance;
    }

    public synchronized void setInfo(AdUnitRef adUnit, JSONObject info) {
        infos.put(adUnit, info);
    }

    /**
     * Null when nothing was set for the ad unit.
     */
    public synchronized JSONObject getInfo(AdUnitRef adUnit) {
        return infos.get(adUnit);
    }
}
