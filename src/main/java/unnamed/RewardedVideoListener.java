package unnamed;

/**
 * Public rewarded video events; rewards and clicks carry the Placement involved.
 */
public interface RewardedVideoListener {

    /**
     * Invoked when the RewardedVideo ad has been opened.
     */
    void onRewardedVideoAdOpened();

    /**
     * Invoked when the RewardedVideo ad has been closed.
     */
    void onRewardedVideoAdClosed();

    /**
     * Invoked when the user should be rewarded.
     *
     * @param placement - the Placement the user completed a video from.
     */
    void onRewardedVideoAdRewarded(Placement placement);

    /**
     * Invoked when the RewardedVideo ad has attempted to be shown but failed.
     *
     * @param error - contains additional information about the error.
     */
    void onRewardedVideoAdShowFailed(OfferwallError error);

    /**
     * Invoked when the video ad was clicked.
     *
     * @param placement - the Placement of the clicked ad.
     */
    void onRewardedVideoAdClicked(Placement placement);

    /**
     * Invoked when the video ad starts playing.
     */
    void onRewardedVideoAdStarted();

    /**
     * Invoked when the video ad finishes playing.
     */
    void onRewardedVideoAdEnded();

    /**
     * Invoked when RewardedVideo availability changed.
     */
    void onRewardedVideoAvailabilityChanged(boolean available);
}
