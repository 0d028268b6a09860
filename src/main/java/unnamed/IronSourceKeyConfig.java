/*
 * Holds the app-level IronSource key, read from the "k" field of the JSON configuration after the
 * base class has parsed it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration du niveau app associée à IronSource.
 */
public final class IronSourceKeyConfig extends AdConfigBase {
    public String appKey;

    @Override
    public final String getName() {
        return "IronSource";
    }

    public IronSourceKeyConfig(JSONObject json) throws NetworkConfigReadException {
        super(json);
        // A missing "k" aborts construction with a config error named for IronSource, so no
        // instance exists without a key.
        try {
            this.appKey = json.getString("k");
        } catch (JSONException exception) {
            throw new NetworkConfigReadException("IronSource", exception);
        }
    }
}
