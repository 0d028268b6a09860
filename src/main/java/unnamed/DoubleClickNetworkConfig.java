/*
 * Reads the ad unit ID from the dynamic JSON under key aui, after the base class has read the same
 * object; a missing key raises NetworkConfigException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoubleClickNetworkConfig extends NetworkAdConfig {

    public String adUnitId = null;

    public DoubleClickNetworkConfig(JSONObject dynamicConfig) throws NetworkConfigException {
        super(dynamicConfig);

        try {
            this.adUnitId = dynamicConfig.getString("aui");
        } catch (JSONException e) {
            throw new NetworkConfigException("DoubleClick", e);
        }
    }

    @Override
    public final String getName() {
        return "DoubleClick";
    }

}
