/*
 * Receives rewarded video lifecycle events from a network, each carrying its AdEvent; show
 * failures also carry an OfferwallError.
 */
package unnamed;

public interface RewardedVideoEventSink {
    void onShow(AdEvent event);

    void onShowFailed(OfferwallError error, AdEvent event);

    void onAvailabilityChanged(boolean isAvailable, AdEvent event);

    void onClick(AdEvent event);

    void onReward(AdEvent event);

    void onEnd(AdEvent event);

    void onClose(AdEvent event);

    void onStart(AdEvent event);

    void onTimeout(AdEvent event);
}
