package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource SDK's demand-only interstitial listener: the events of every
 * interstitial instance, by instance id.
 */
public interface DemandOnlyInterstitialListener {
    void onAdReady(String instanceId);

    void onLoadError(String instanceId, MediationError error);

    void onAdOpened(String instanceId);

    void onAdClosed(String instanceId);

    void onShowFailed(String instanceId, MediationError error);

    void onAdClicked(String instanceId);
}
