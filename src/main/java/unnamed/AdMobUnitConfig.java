package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdMobUnitConfig.<br/>
 * The AdMob Ad Unit Config contained in the ad response.<br/>
 * This class parses the configJson and extracts the useful data.
 */
public final class AdMobUnitConfig extends NetworkAdConfig {

    /** The AdUnitId to use to load this ad. */
    public String adUnitId;

    /**
     * Creates a new AdmobUnitConfig from the JSONObject.
     * @param json the JSON describing the AdMob ad config.
     */
    public AdMobUnitConfig(JSONObject json) throws NetworkConfigException {
        super(json);
        try {
            // "aui" is required. A missing key becomes a NetworkConfigException tagged "AdMob".
            this.adUnitId = json.getString("aui");
        } catch (JSONException e) {
            throw new NetworkConfigException("AdMob", e);
        }
    }

    @Override
    public final String getName() {
        return "AdMob";
    }
}
