package com.bribetra.sdk.mediation.rtb;

import android.app.Activity;
import android.content.Context;

import unnamed.AdController;
import unnamed.BannerSize;
import unnamed.PlainConfigSlot;
import unnamed.RTBBannerAdapter;
import unnamed.RTBInterstitialAdapter;
import unnamed.RtbNativeMediationAdapter;
import unnamed.RtbRewardedMediationAdapter;

/**
 * The SDK's own network (RTB): its ads come with the mediation config and are shown by the SDK's
 * renderers, so it has no outside SDK and no consent handler of its own.
 */
public final class RTBMediationAdapter extends PlainConfigSlot {

    @Override
    public String getNetworkName() {
        return "RTB";
    }

    /**
     * The SDK's own version, the one its reports carry.
     */
    @Override
    public String getSdkVersion(Context context) {
        // A literal, so it changes only when it is edited here.
        return "2.9.4";
    }

    /**
     * Its ads are bought on the SDK's own exchange.
     */
    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public AdController createAdFor(Activity activity) {
        // The activity is set before the adapter is returned, so it is there before any load.
        RTBInterstitialAdapter adapter = new RTBInterstitialAdapter(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createRewarded(Activity activity) {
        RtbRewardedMediationAdapter adapter = new RtbRewardedMediationAdapter(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createView(Context context, BannerSize size, boolean reloadOnOrientationChange) {
        // Banner and native adapters take a context; only the full-screen ones are given an
        // activity.
        return new RTBBannerAdapter(this, context, size, reloadOnOrientationChange);
    }

    @Override
    public AdController createController(Context context) {
        return new RtbNativeMediationAdapter(this, context);
    }
}
