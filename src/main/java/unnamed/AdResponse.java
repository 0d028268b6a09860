package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to an ad request that names the ad rather than holding it: where the ad is
 * loaded from, how long its load may take (0 or less: the default), and the URLs to call when
 * the answer arrives.
 */
public class AdResponse extends ChainItem {
    private final String source;
    private final int timeout;
    private final List<String> trackingData;

    public AdResponse(String source, int timeout, List<String> trackingData) {
        this.source = source;
        this.timeout = timeout;
        this.trackingData = trackingData;
    }

    /**
     * Reads {"source": url, "timeout": ms, "tracking": [url, ...]}; only "source" is required.
     */
    public static AdResponse fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Absent "tracking" gives an empty list, never null.
        List<String> tracking = new ArrayList<String>();
        JSONArray urls = object.optJSONArray("tracking");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                tracking.add(urls.getString(i));
            }
        }
        // A missing "source" throws JSONException; a missing "timeout" reads as 0, which means the
        // default.
        return new AdResponse(object.getString("source"), object.optInt("timeout"), tracking);
    }

    public String getSource() {
        return source;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<String> getTrackingData() {
        // The list is returned as kept, not copied.
        return trackingData;
    }
}
