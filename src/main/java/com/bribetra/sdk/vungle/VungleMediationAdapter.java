package com.bribetra.sdk.vungle;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.BuildConfig;

import org.json.JSONObject;

import unnamed.AdConfigBase;
import unnamed.AdController;
import unnamed.AdSlot;
import unnamed.ConsentHandler;
import unnamed.ConsentState;
import unnamed.NetworkConfigReadException;
import unnamed.VungleConfig;
import unnamed.VungleInterstitialAd;
import unnamed.VungleLoader;
import unnamed.VunglePrivacyListener;
import unnamed.VungleRewardedAd;

/**
 * The Vungle network: its interstitial and rewarded adapters share one VungleLoader, created when
 * the network's config is set.
 */
public final class VungleMediationAdapter implements AdSlot {

    /**
     * Null until configure runs; each configure replaces it with a new loader.
     */
    public VungleLoader loadHelper = null;
    private VungleConfig config = null;
    private final ConsentHandler consentHandler = new VunglePrivacyListener(this);
    /**
     * The last consent given, which each loader that configure creates starts with.
     */
    public ConsentState consentStatus = null;

    /**
     * Keeps the network's config and creates the loader that initializes the SDK with its app id
     * and the last consent given.
     */
    @Override
    public void configure(Context context, JSONObject json) throws NetworkConfigReadException {
        this.config = new VungleConfig(json);
        // The loader is built from the config just read, so a later configure starts from the new
        // app id.
        this.loadHelper = new VungleLoader(context, this.config);
        // Runs after loadHelper is set, so the last consent is replayed with the new loader in
        // place. consentStatus may still be null here.
        this.consentHandler.onConsentChanged(context, this.consentStatus);
    }

    @Override
    public AdConfigBase getConfig() {
        return this.config;
    }

    @Override
    public String getNetworkName() {
        return "Vungle";
    }

    @Override
    public String getSdkVersion(Context context) {
        // Read from the Vungle library's BuildConfig; the context is not needed.
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public ConsentHandler getConsentHandler() {
        return this.consentHandler;
    }

    /**
     * VungleRewardedAd is the interstitial adapter, whatever its name says.
     */
    @Override
    public AdController createAdFor(Activity activity) {
        VungleRewardedAd ad = new VungleRewardedAd(this);
        ad.setActivity(activity);
        return ad;
    }

    /**
     * VungleInterstitialAd is the rewarded adapter, whatever its name says.
     */
    @Override
    public AdController createRewarded(Activity activity) {
        VungleInterstitialAd ad = new VungleInterstitialAd(this);
        ad.setActivity(activity);
        return ad;
    }
}
