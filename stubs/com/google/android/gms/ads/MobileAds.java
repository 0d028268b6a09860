// Stand-in for the Google Mobile Ads SDK's MobileAds, written from this project's AdMob
// initializer, rewarded adapter and slot: initialize keeps the app id, the setters keep the
// app's mute and volume, and the rewarded video ad is one instance per process.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static String appId;
    private static boolean appMuted;
    private static float appVolume = 1.0f;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context.getApplicationContext());
        }
        return rewardedVideoAd;
    }

    /**
     * The version of the SDK that this stand-in takes the place of.
     */
    public static String getVersionString() {
        // Fixed text here; the real method returns the SDK's version.
        return "stand-in";
    }
}
