// Stand-in for the AdColony SDK's AdColony class, written from this project's AdColony adapters.
// configure gives the app options and keeps the zones that it is given with an app id; a request
// answers on the main thread with onRequestFilled for a kept zone, or with onRequestNotFilled;
// the reward listener is kept until replaced.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdColony {
    private static AdColonyAppOptions appOptions;
    private static AdColonyRewardListener rewardListener;
    private static final Set<String> zones = new HashSet<>();

    private AdColony() {
    }

    public static synchronized boolean configure(Activity activity, String appId, String... zoneIds) {
        if (appOptions == null) {
            appOptions = new AdColonyAppOptions();
        }
        zones.clear();
        if (appId != null && !appId.isEmpty()) {
            zones.addAll(Arrays.asList(zoneIds));
        }
        return true;
    }

    /**
     * Null until configure has run, as in AdColony.
     */
    public static synchronized AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    /**
     * A fixed text in this stub, unlike AdColony, which gives its SDK version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
            AdColonyAdOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!zones.contains(zoneId)) {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                } else {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                }
            }
        });
        return true;
    }

    public static synchronized boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static synchronized AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }
}
