package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoubleClickNetworkConfig extends AdConfig4 {

    public String adUnitId = null;

    public DoubleClickNetworkConfig(JSONObject dynamicConfig) throws NetworkConfigException {
        super(dynamicConfig);

        try {
            // "aui" is required for loading; a missing key fails here.
            this.adUnitId = dynamicConfig.getString("aui");
        } catch (JSONException e) {
            // The error reports the network as "AdMob", although getNetworkName returns
            // "DoubleClick".
            throw new NetworkConfigException("AdMob", e);
        }
    }

    @Override
    public final String getNetworkName() {
        return "DoubleClick";
    }

}
