/*
 * Zone settings for the AppLovin network, read from the same JSON the base config parses, where
 * the optional "z" key supplies the zone id.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLovinZoneConfig extends NetworkAdConfig {

    public String zoneId = null;

    public AppLovinZoneConfig(JSONObject zoneConfig) throws NetworkConfigException {
        super(zoneConfig);

        try {
            // Without "z", zoneId stays null and both ad handlers then load without naming a zone.
            if (zoneConfig.has("z")) {
                this.zoneId = zoneConfig.getString("z");

            }
        } catch (JSONException e) {
            // A JSON type error on "z" is rethrown under the network name "AppLovin".
            throw new NetworkConfigException(this.getName(), e);
        }
    }

    @Override
    public String getName() {
        return "AppLovin";
    }

}
