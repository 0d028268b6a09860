/*
 * Internal rewarded video callbacks covering init and load failures, availability, and playback
 * stages from open and start through pause, stop, end, click, reward and close.
 */
package unnamed;

public interface RewardedVideoInternalListener {

    void onInitFailed(OfferwallError error);

    void onLoadFailed(OfferwallError error);

    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdShowFailed(OfferwallError error);

    void onRewardedVideoAdClicked();

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onAdUnavailable();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdStopped();

    void onRewardedVideoAdPaused();

}
