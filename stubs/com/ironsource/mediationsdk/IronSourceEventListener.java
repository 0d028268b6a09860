package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource SDK's demand-only rewarded listener: the events of every rewarded
 * instance, by instance id; shown tells that the video played.
 */
public interface IronSourceEventListener {
    void onAdReady(String instanceId);

    void onLoadError(String instanceId, MediationError error);

    void onAdOpened(String instanceId);

    void onAdClosed(String instanceId);

    void onAdClicked(String instanceId);

    void onShowFailed(String instanceId, MediationError error);

    void onAdShown(String instanceId);
}
