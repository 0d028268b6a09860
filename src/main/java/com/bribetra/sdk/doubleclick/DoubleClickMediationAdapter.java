package com.bribetra.sdk.doubleclick;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;

import unnamed.AdController;
import unnamed.AdMobInitializer;
import unnamed.AdSlot;
import unnamed.BannerSize;
import unnamed.DoubleClickAdRequestBuilder;
import unnamed.DoubleClickBannerAdapter;
import unnamed.DoubleClickConfig;
import unnamed.DoubleClickInterstitialAdapter;
import unnamed.NetworkConfigReadException;
import unnamed.SettingsHolder;

/**
 * DoubleClick, Google's ad SDK in its publisher form, as the SDK mediates it: banners and
 * interstitials. Its adapters build their requests with the request builder of the network config.
 * It passes no consent of its own, so it has no consent handler.
 */
public final class DoubleClickMediationAdapter implements AdSlot {

    private DoubleClickConfig config = null;

    /**
     * Null until configure runs.
     */
    private DoubleClickAdRequestBuilder requestBuilder = null;

    /**
     * Reads the network config, makes the request builder with the app's user info and runs the
     * AdMob initializer with the config's mute and volume. Needed before any load.
     */
    @Override
    public void configure(Context context, JSONObject json) throws NetworkConfigReadException {
        this.config = new DoubleClickConfig(json);
        this.requestBuilder = new DoubleClickAdRequestBuilder(this.config);
        // The app's settings are read once, at configure, as the targeting of every request.
        this.requestBuilder.targeting = SettingsHolder.getInstance().getSettings();
        // No app id is given here, unlike AdMob's configure. Only mute and volume are set.
        AdMobInitializer initializer = new AdMobInitializer(context).setMuted(this.config.muted);
        initializer.volume = this.config.volume;
        // This runs last, once mute and volume are set.
        initializer.initialize();
    }

    @Override
    public String getNetworkName() {
        return "DoubleClick";
    }

    @Override
    public String getSdkVersion(Context context) {
        return MobileAds.getVersionString();
    }

    @Override
    public DoubleClickConfig getConfig() {
        return this.config;
    }

    public DoubleClickAdRequestBuilder getRequestBuilder() {
        // Null before configure.
        return this.requestBuilder;
    }

    /**
     * The interstitial checks the manifest and loads with the activity, so it is set here.
     */
    @Override
    public AdController createAdFor(Activity activity) {
        // Only interstitials and banners are built here. No rewarded or native adapter is made.
        DoubleClickInterstitialAdapter adapter = new DoubleClickInterstitialAdapter(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createView(Context context, BannerSize size, boolean reloadOnOrientationChange) {
        // The size and the reload flag are handed to the banner adapter unchanged.
        return new DoubleClickBannerAdapter(this, context, size, reloadOnOrientationChange);
    }
}
