/*
 * AppLovin ad settings read from JSON: the "k" key gives clickUrl, and "m" gives the mute flag
 * that InterstitialAdHandler.show applies.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MuteAdConfig extends AdConfigBase {

    public boolean muted;
    public String clickUrl;

    public MuteAdConfig(JSONObject adConfig) throws NetworkConfigReadException {
        super(adConfig);

        try {
            // Both keys are required, because org.json throws JSONException when either key is
            // missing or has the wrong type, and that error is rethrown under "AppLovin".
            this.clickUrl = adConfig.getString("k");
            this.muted = adConfig.getBoolean("m");

        } catch (JSONException e) {
            throw new NetworkConfigReadException(this.getName(), e);
        }
    }

    @Override
    public String getName() {
        return "AppLovin";
    }

}
