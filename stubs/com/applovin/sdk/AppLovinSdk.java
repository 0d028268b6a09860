// Stand-in for AppLovin's AppLovinSdk, written from this project's AppLovin adapters: one
// instance per app, with its ad, native ad and postback services and its settings; the native ad
// service gets the SDK key of the manifest that getInstance's context gives.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.applovin.nativeAds.AppLovinNativeAdService;

public final class AppLovinSdk {
    /**
     * A fixed text in this stub, unlike AppLovin, whose VERSION is the SDK version.
     */
    public static final String VERSION = "stand-in";

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();
    private final AppLovinPostbackService postbackService = new AppLovinPostbackService();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            instance.nativeAdService.sdkKey = metaData == null ? null : metaData.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException e) {
            instance.nativeAdService.sdkKey = null;
        }
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }

    public AppLovinPostbackService getPostbackService() {
        return postbackService;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
