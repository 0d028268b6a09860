package unnamed;

import org.json.JSONObject;

/**
 * Receives the events of an AdController's ads.
 */
public interface AdEventSink {
    /**
     * An event of the controller's ad, with the ad's data.
     */
    void onAdEvent(AdController controller, JSONObject event);
}
