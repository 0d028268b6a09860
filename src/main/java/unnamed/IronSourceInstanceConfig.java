/*
 * Holds the IronSource instance id of one ad placement, read from JSON after the base class has
 * parsed its own fields.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Configuration propre à IronSource concernant un AdConfig.
 */
public final class IronSourceInstanceConfig extends NetworkAdConfig {
    String instanceId;

    @Override
    public final String getName() {
        return "IronSource";
    }

    IronSourceInstanceConfig(JSONObject json) throws NetworkConfigException {
        super(json);
        // A missing "ii" yields "0"; a numeric value such as 7 becomes "7".
        this.instanceId = json.has("ii") ? json.optString("ii") : "0";
    }
}
