package com.bribetra.sdk.adcolony;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColony;

import org.json.JSONObject;

import unnamed.AdConfigBase;
import unnamed.AdController;
import unnamed.AdSlot;
import unnamed.ConfigData;
import unnamed.InterstitialAdapterImpl;
import unnamed.NetworkConfigReadException;
import unnamed.RewardConfig;
import unnamed.RewardedAdapterImpl;
import unnamed.SettingsHolder;

/**
 * The AdColony network. AdColony is configured with the app id and zones of the network's config;
 * its adapters pass the user's data that the app gave (configData) to AdColony before each load.
 * It has no consent handler.
 */
public final class AdColonyMediationAdapter implements AdSlot {

    /**
     * Read when an adapter is created; null while the app gave no data.
     */
    public ConfigData configData = null;
    /**
     * Null until configure runs.
     */
    private RewardConfig config = null;

    /**
     * Keeps the network's config and configures AdColony with its app id and zones.
     */
    @Override
    public void configure(Context context, JSONObject json) throws NetworkConfigReadException {
        this.config = new RewardConfig(json);
        // The context must be an Activity, or the cast throws a ClassCastException out of
        // configure. The zones list is passed as an array.
        AdColony.configure((Activity) context, config.key, config.zones.toArray(new String[0]));
    }

    @Override
    public AdConfigBase getConfig() {
        return this.config;
    }

    @Override
    public String getNetworkName() {
        return "AdColony";
    }

    @Override
    public String getSdkVersion(Context context) {
        return AdColony.getSDKVersion();
    }

    @Override
    public AdController createAdFor(Activity activity) {
        // The settings are read on every creation, so data the app gave later reaches the next
        // adapter.
        readConfigData();
        InterstitialAdapterImpl ad = new InterstitialAdapterImpl(this);
        ad.setActivity(activity);
        return ad;
    }

    @Override
    public AdController createRewarded(Activity activity) {
        readConfigData();
        RewardedAdapterImpl ad = new RewardedAdapterImpl(this);
        ad.setActivity(activity);
        return ad;
    }

    private void readConfigData() {
        SettingsHolder holder = SettingsHolder.getInstance();
        // With no settings, configData goes back to null, even if an earlier adapter had data.
        this.configData = holder.hasSettings() ? holder.getSettings() : null;
    }
}
