package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracking URL of a media file with its type. Stored as {"t": code, "u": url}.
 */
public final class TrackingEntry {

    public TrackingType type;
    public String url;

    public TrackingEntry(TrackingType type, String url) {
        this.type = type;
        this.url = url;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("t", this.type.code);
        json.put("u", this.url);
        return json;
    }

    /**
     * An unknown code gives an entry whose type is null, which matches no type.
     */
    public static TrackingEntry fromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when either key is missing.
        return new TrackingEntry(TrackingType.fromCode(json.getString("t")), json.getString("u"));
    }
}
