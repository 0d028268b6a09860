/*
 * Reads the network's static JSON config. Keys dff and cdt are required; m and v are read only
 * when present, so muted and volume stay null otherwise. Any JSONException becomes a
 * NetworkConfigReadException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoubleClickConfig extends AdConfigBase {

    public Boolean designedForFamilies = null;
    public Boolean childDirected = null;
    public Boolean muted = null;
    public Float volume;

    public DoubleClickConfig(JSONObject staticConfig) throws NetworkConfigReadException {
        super(staticConfig);

        try {
            this.designedForFamilies = staticConfig.getBoolean("dff");
            this.childDirected = staticConfig.getBoolean("cdt");
            if (staticConfig.has("m")) {
                this.muted = staticConfig.getBoolean("m");
            }
            if (staticConfig.has("v")) {
                // Narrowed from double to float, so very precise values lose digits.
                this.volume = (float) staticConfig.getDouble("v");
            }

        } catch (JSONException e) {
            throw new NetworkConfigReadException("DoubleClick", e);
        }
    }

    @Override
    public final String getName() {
        return "DoubleClick";
    }

}
