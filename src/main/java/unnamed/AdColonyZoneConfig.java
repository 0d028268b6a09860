/*
 * Reads an AdColony zone from the JSON key "z" after the base config parsing, and names the
 * network as AdColony.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdColonyZoneConfig extends NetworkAdConfig {
    public String zone;

    public AdColonyZoneConfig(JSONObject json) throws NetworkConfigException {
        super(json);
        try {
            this.zone = json.getString("z");
        } catch (JSONException e) {
            // A missing "z" key surfaces as NetworkConfigException tagged with the network name.
            throw new NetworkConfigException("AdColony", e);
        }
    }

    @Override
    public final String getName() {
        return "AdColony";
    }
}
