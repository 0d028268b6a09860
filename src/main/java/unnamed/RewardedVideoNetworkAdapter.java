package unnamed;

import android.app.Activity;

/**
 * Contract each network adapter implements; events flow out only through the sink set here.
 */
public interface RewardedVideoNetworkAdapter {
    /**
     * Set the listener to send the events to.
     *
     * @param listener receiver of the adapter's events
     */
    void setEventSink(RewardedVideoEventSink listener);

    /**
     * Initialize the network.
     *
     * @param fragmentActivity the activity
     * @param appKey           application key.
     * @param userId           user id.
     */
    void initRewardedVideo(Activity fragmentActivity, String appKey, String userId);

    /**
     * Checks if a video is available.
     *
     * @return boolean indicating the status of the video.
     */
    boolean isRewardedVideoAvailable();

    /**
     * Show a rewarded video from the network.
     */
    void showRewardedVideo();

    /**
     * Destroy the network.
     */
    void destroy();
}
