/*
 * Per-network rewarded video contract: init with user and a configuration string, set a listener,
 * then check availability and show by placement id.
 */
package unnamed;

import android.app.Activity;

public interface RewardedVideoNetworkApi {

    void initRewardedVideo(Activity activity, String userId, String networkConfiguration);

    void showRewardedVideo(String placementId);

    boolean isRewardedVideoAvailable();

    void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener);

}
