/*
 * Listener notified when a rewarded interstitial ad is closed.
 */
package unnamed;

public interface RewardedInterstitialListener {
    void onAdClosed();
}
