/*
 * Parses the Facebook network entry: a required placement id under "p" and an optional
 * native-banner flag under "nb" that defaults to false. JSON errors become NetworkConfigException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSettings extends NetworkAdConfig {

    public String placementId;
    public boolean nativeBanner;

    public FacebookSettings(JSONObject jsonSettings) throws NetworkConfigException {
        super(jsonSettings);
        try {
            this.placementId = jsonSettings.getString("p");
            this.nativeBanner = false;

            // An absent key keeps false, while a present non-boolean value throws.
            if (jsonSettings.has("nb")) {
                this.nativeBanner = jsonSettings.getBoolean("nb");
            }
        } catch (JSONException e) {
            throw new NetworkConfigException("Facebook", e);
        }
    }

    @Override
    public String getName() {
        return "Facebook";
    }

}
