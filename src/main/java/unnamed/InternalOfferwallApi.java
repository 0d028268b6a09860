/*
 * Offerwall contract that takes extra network data as JSON at init and show, and reports events
 * through a separately set InternalOfferwallListener.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public interface InternalOfferwallApi {
    void initOfferwall(Activity activity, String appKey, String userId, JSONObject networkData);

    void showOfferwall(String interstitialId, JSONObject networkData);

    boolean isOfferwallAvailable();

    void getOfferwallCredits();

    void setInternalOfferwallListener(InternalOfferwallListener internalOfferwallListener);
}
