package unnamed;

/**
 * Internal rewarded video events, including load, init, pause and stop states absent from the
 * public listener.
 */
public interface RewardedVideoInternalListener {

    void onInitFailed(AdError2 error);

    void onLoadFailed(AdError2 error);

    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdShowFailed(AdError2 error);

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
