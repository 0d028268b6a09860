/*
 * Interstitial variant of AdData that also reads a required "w" string into url and an optional
 * "fo" format code, and writes both back under the same keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialAdResponse
extends AdData {

    public AdFormat format;
    public String url;

    public InterstitialAdResponse(JSONObject json) throws NetworkConfigException {
        super(json);
    }

    @Override
    protected final void parseJson(JSONObject json) throws JSONException {
        super.parseJson(json);
        this.url = json.getString("w");
        if (json.has("fo")) {
            String formatCode = json.getString("fo");
            this.format = AdFormat.fromCode(formatCode);
        }
    }

    @Override
    protected final void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("w", this.url);
        // A null format leaves out "fo", which matches the has check on read.
        if (this.format != null) {
            json.put("fo", this.format.code);
        }
    }

    @Override
    public final AdUnitRef getAdType() {
        return AdUnitRef.INTERSTITIAL;
    }
}
