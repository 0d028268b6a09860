package com.bribetra.sdk.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import org.json.JSONObject;

import unnamed.AdConfigBase;
import unnamed.AdController;
import unnamed.AdSlot;
import unnamed.AppLovinPrivacyHandler;
import unnamed.ConsentHandler;
import unnamed.IncentivizedAdHandler;
import unnamed.InterstitialAdHandler;
import unnamed.MuteAdConfig;
import unnamed.NativeAdLoader;
import unnamed.NetworkConfigReadException;

/**
 * The AppLovin network: its interstitial and rewarded adapters share the app's AppLovin SDK
 * instance (sdk) and the network's config, both set when the network's config is set.
 */
public final class AppLovinMediationAdapter implements AdSlot {

    /**
     * Null until configure runs. Adapters read it only when they use it, so configure must come
     * before any load.
     */
    public AppLovinSdk sdk = null;
    private MuteAdConfig config = null;
    /**
     * Made with the adapter, so the consent handler is there even before configure.
     */
    private final ConsentHandler consentHandler = new AppLovinPrivacyHandler();

    /**
     * Keeps the network's config and takes the app's AppLovin SDK instance.
     */
    @Override
    public void configure(Context context, JSONObject json) throws NetworkConfigReadException {
        this.config = new MuteAdConfig(json);
        // This takes the AppLovin SDK's shared instance for this context.
        this.sdk = AppLovinSdk.getInstance(context);
    }

    @Override
    public AdConfigBase getConfig() {
        return this.config;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getSdkVersion(Context context) {
        return AppLovinSdk.VERSION;
    }

    @Override
    public ConsentHandler getConsentHandler() {
        return this.consentHandler;
    }

    @Override
    public AdController createController(Context context) {
        // The native loader needs only a context.
        return new NativeAdLoader(this, context);
    }

    @Override
    public AdController createAdFor(Activity activity) {
        InterstitialAdHandler ad = new InterstitialAdHandler(this);
        ad.setActivity(activity);
        // The interstitial and rewarded adapters both take the activity they will show in.
        return ad;
    }

    @Override
    public AdController createRewarded(Activity activity) {
        IncentivizedAdHandler ad = new IncentivizedAdHandler(this);
        ad.setActivity(activity);
        return ad;
    }
}
