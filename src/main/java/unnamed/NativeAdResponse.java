/*
 * Native variant of AdData whose markup string is itself a JSON object describing the ad: click
 * URL, texts, tracking URLs, rating and two image assets. The constructor parses that markup after
 * AdData has read the outer response, so markup is already set. writeJson is not overridden, so
 * toJson stores only the raw markup, and a response rebuilt from that output parses the values
 * again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdResponse
extends AdData {

    public List<String> impressionTrackingUrls = new ArrayList<String>();
    public List<String> clickTrackingUrls = new ArrayList<String>();
    public String clickUrl;
    public String title;
    public String callToAction;
    public String description;
    public String fallbackClickUrl;
    public Float rating;
    public ImageAsset icon;
    public ImageAsset cover;

    /**
     * Runs after super(json) has filled markup. "clickUrl" is required. Every other key is
     * optional and stays null, or an empty list, when absent. Any JSON error, including markup
     * that is not a JSON object, is rethrown as a NetworkConfigException tagged "RTB".
     */
    public NativeAdResponse(JSONObject json) throws NetworkConfigException {
        super(json);
        try {
            JSONObject jsonMarkup = new JSONObject(this.markup);
            // A missing click URL gets its own message, instead of the generic JSONException that
            // getString would throw.
            if (!jsonMarkup.has("clickUrl")) {
                throw new NetworkConfigException("RTB", new Exception("Native ad must have a click url."));
            }
            this.clickUrl = jsonMarkup.getString("clickUrl");
            if (jsonMarkup.has("title")) {
                this.title = jsonMarkup.getString("title");
            }
            if (jsonMarkup.has("callToAction")) {
                this.callToAction = jsonMarkup.getString("callToAction");
            }
            if (jsonMarkup.has("description")) {
                this.description = jsonMarkup.getString("description");
            }
            if (jsonMarkup.has("impressionTrackingUrls")) {
                JSONArray array = jsonMarkup.getJSONArray("impressionTrackingUrls");
                for (int i = 0; i < array.length(); ++i) {
                    this.impressionTrackingUrls.add(array.getString(i));
                }
            }
            if (jsonMarkup.has("fallbackClickUrl")) {
                this.fallbackClickUrl = jsonMarkup.getString("fallbackClickUrl");
            }
            if (jsonMarkup.has("clickTrackingUrls")) {
                JSONArray array = jsonMarkup.getJSONArray("clickTrackingUrls");
                for (int i = 0; i < array.length(); ++i) {
                    this.clickTrackingUrls.add(array.getString(i));
                }
            }
            if (jsonMarkup.has("rating")) {
                // The value is narrowed from double to float, and getDouble also accepts a numeric
                // string.
                this.rating = (float)jsonMarkup.getDouble("rating");
            }
            if (jsonMarkup.has("icon")) {
                // An image object without "url" throws NetworkConfigException directly, which
                // passes through the JSONException catch below.
                this.icon = new ImageAsset(jsonMarkup.getJSONObject("icon"));
            }
            if (jsonMarkup.has("cover")) {
                this.cover = new ImageAsset(jsonMarkup.getJSONObject("cover"));
            }
        } catch (JSONException e) {
            throw new NetworkConfigException("RTB", e);
        }
    }

    @Override
    public final AdUnitRef getAdType() {
        return AdUnitRef.NATIVE;
    }

    @Override
    public final AdFormat getRenderType() {
        return super.getRenderType();
    }

    /**
     * Inner, non-static class, so each asset holds a reference to its NativeAdResponse. "url" is
     * required, and width and height stay null when absent.
     */
    public final class ImageAsset {

        public String url;
        public Integer width;
        public Integer height;

        public ImageAsset(JSONObject json) throws JSONException, NetworkConfigException {
            if (!json.has("url")) {
                throw new NetworkConfigException("RTB", new Exception("Image must have an url."));
            }
            this.url = json.getString("url");
            if (json.has("width")) {
                this.width = json.getInt("width");
            }
            if (json.has("height")) {
                this.height = json.getInt("height");
            }
        }
    }
}
