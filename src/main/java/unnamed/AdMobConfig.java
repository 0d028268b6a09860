package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdMobConfig.<br/>
 * The AdMob Config contained in the ad slot.
 */
public final class AdMobConfig extends AdConfigBase {

    /** Whether this content should be designated for children views*/
    public Boolean childDirected;

    /** Whether this content should be treated for users under the age of consent in the EEA region */
    public Boolean underAgeOfConsent;

    /** Whether this content is intended for families*/
    public Boolean familiesDesigned;

    public String appId;

    /** Native Video muted or not */
    public boolean mutedVideo;

    /** Whether native requests carry video options */
    public boolean videoOptionsEnabled;

    public Float volume;

    /** Max content rating for this slot' ads */
    public String maxContentRating;


    /**
     * Creates a new AdMobConfig from the JSONObject.
     * @param configJson the JSON describing the AdMob config.
     */
    public AdMobConfig(JSONObject configJson) throws NetworkConfigReadException {
        super(configJson);
        try {
            // The keys dff, cdt, tfuac and m are required. A missing key raises JSONException,
            // rethrown as NetworkConfigReadException. Because getBoolean() fills them, these
            // Boolean fields are never null afterwards.
            this.familiesDesigned = configJson.getBoolean("dff");
            this.childDirected = configJson.getBoolean("cdt");
            this.underAgeOfConsent = configJson.getBoolean("tfuac");
            this.mutedVideo = configJson.getBoolean("m");
            // k, v and macr are optional, and their fields stay null when absent.
            if (configJson.has("k")) this.appId = configJson.getString("k");
            // vo is optional too: without it, native requests carry no video options.
            if (configJson.has("vo")) this.videoOptionsEnabled = configJson.getBoolean("vo");
            // The double is narrowed to a float.
            if (configJson.has("v")) this.volume = (float) configJson.getDouble("v");
            if (configJson.has("macr")) this.maxContentRating = configJson.getString("macr");
        } catch (JSONException e) {
            throw new NetworkConfigReadException("AdMob", e);
        }
    }

    @Override
    public final String getName() {
        return "AdMob";
    }
}
