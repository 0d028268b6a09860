package com.bribetra.sdk.ironsource;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSourceBridge;

import org.json.JSONObject;

import unnamed.AdConfigBase;
import unnamed.AdController;
import unnamed.AdSlot;
import unnamed.ConsentHandler;
import unnamed.EventBroadcaster;
import unnamed.IronSourceConsentHandler;
import unnamed.IronSourceInterstitialAdapter;
import unnamed.IronSourceKeyConfig;
import unnamed.IronSourceRewardedAdapter;
import unnamed.NetworkConfigReadException;
import unnamed.RewardedEventBroadcaster;

/**
 * The IronSource network in its demand-only mode: each adapter drives one instance, and the SDK's
 * events reach it through the shared broadcasters that sdkManager hands to the SDK.
 */
public final class IronSourceMediationAdapter implements AdSlot {

    public final SdkManager sdkManager = new SdkManager();
    private IronSourceKeyConfig config = null;
    /**
     * One handler for the life of this adapter, returned on every call.
     */
    private final ConsentHandler consentHandler = new IronSourceConsentHandler();

    /**
     * Starts the SDK once, with the app key of the network's config, and makes the broadcasters
     * its listeners.
     */
    public final class SdkManager {
        public final EventBroadcaster interstitialBroadcaster = EventBroadcaster.getInstance();
        public final RewardedEventBroadcaster rewardedBroadcaster = RewardedEventBroadcaster.getInstance();
        private boolean initialized = false;

        /**
         * Synchronized so two callers cannot both pass the check and start the SDK twice.
         */
        public synchronized void initialize(Activity activity) {
            // Without a config there is no app key yet; a later call initializes once it is set.
            if (this.initialized || IronSourceMediationAdapter.this.config == null) {
                return;
            }
            // The listeners are set before init, so the broadcasters are in place for the SDK's
            // first events.
            IronSourceBridge.setInterstitialListener(this.interstitialBroadcaster);
            IronSourceBridge.setRewardedListener(this.rewardedBroadcaster);
            IronSourceBridge.init(activity, IronSourceMediationAdapter.this.config.appKey);
            // Set only once init has returned; if init throws, a later call tries again.
            this.initialized = true;
        }
    }

    @Override
    public void configure(Context context, JSONObject json) throws NetworkConfigReadException {
        // A config set after initialization does not restart the SDK, so the app key of the first
        // init stays in use. If the json cannot be read, the previous config is kept.
        this.config = new IronSourceKeyConfig(json);
    }

    @Override
    public AdConfigBase getConfig() {
        return this.config;
    }

    @Override
    public String getNetworkName() {
        return "IronSource";
    }

    @Override
    public String getSdkVersion(Context context) {
        // Asked of the SDK at run time; the context is not needed.
        return IronSourceBridge.getVersion();
    }

    @Override
    public ConsentHandler getConsentHandler() {
        return this.consentHandler;
    }

    @Override
    public AdController createAdFor(Activity activity) {
        IronSourceInterstitialAdapter ad = new IronSourceInterstitialAdapter(this);
        ad.setActivity(activity);
        return ad;
    }

    @Override
    public AdController createRewarded(Activity activity) {
        IronSourceRewardedAdapter ad = new IronSourceRewardedAdapter(this);
        ad.setActivity(activity);
        return ad;
    }
}
