package com.bribetra.sdk.facebook;

import android.app.Activity;
import android.content.Context;

import unnamed.AdController;
import unnamed.BannerSize;
import unnamed.FacebookBannerAdapter;
import unnamed.FacebookInterstitialAdapter;
import unnamed.FacebookNativeAdapter;
import unnamed.FacebookRewardedVideoAdapter;
import unnamed.PlainConfigSlot;

/**
 * The Audience Network as the SDK mediates it: banners, interstitials and rewarded videos. It
 * passes no consent of its own, so it has no consent handler.
 */
public final class FacebookMediationAdapter extends PlainConfigSlot {

    @Override
    public String getNetworkName() {
        return "Facebook";
    }

    @Override
    public String getSdkVersion(Context context) {
        // Read from the Audience Network library's BuildConfig; the context is not needed.
        return com.facebook.ads.BuildConfig.VERSION_NAME;
    }

    @Override
    public AdController createController(Context context) {
        // Native and banner adapters are built from a context, while the full-screen ones get an
        // activity.
        return new FacebookNativeAdapter(this, context);
    }

    /**
     * The full-screen adapters check the manifest and load with the activity, so it is set here.
     */
    @Override
    public AdController createAdFor(Activity activity) {
        FacebookInterstitialAdapter adapter = new FacebookInterstitialAdapter(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createRewarded(Activity activity) {
        FacebookRewardedVideoAdapter adapter = new FacebookRewardedVideoAdapter(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createView(Context context, BannerSize size, boolean reloadOnOrientationChange) {
        // reloadOnOrientationChange is passed on to the banner adapter unchanged.
        return new FacebookBannerAdapter(this, context, size, reloadOnOrientationChange);
    }
}
