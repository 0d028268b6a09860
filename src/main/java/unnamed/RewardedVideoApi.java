/*
 * Rewarded video contract driven by JSON configuration. Init takes a first listener and more can
 * be added or removed later; availability, show and fetch each take a config object.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public interface RewardedVideoApi {

    void initRewardedVideo(Activity activity, String appKey, String userId, JSONObject
            config, RewardedVideoInternalListener listener);

    void addRewardedVideoListener(RewardedVideoInternalListener listener);

    void removeRewardedVideoListener(RewardedVideoInternalListener listener);

    boolean isRewardedVideoAvailable(JSONObject config);

    void showRewardedVideo(JSONObject config, final RewardedVideoInternalListener listener);

    void fetchRewardedVideo(JSONObject config);
}
