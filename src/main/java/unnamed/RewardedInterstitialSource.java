/*
 * Source that accepts a RewardedInterstitialListener to notify.
 */
package unnamed;

public interface RewardedInterstitialSource {
    void setRewardedInterstitialListener(RewardedInterstitialListener listener);
}
