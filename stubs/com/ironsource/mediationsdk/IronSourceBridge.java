package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the IronSource SDK's static entry class in its demand-only mode, written from the
 * project's callers. Init with a non-empty app key makes the SDK ready. A load answers on the main
 * thread: before init or for an empty instance id with the load error, else with ready. A show of
 * a ready instance answers opened and closed, and for a rewarded instance shown in between; of
 * any other instance, the show error. The consent is kept as given, and getConsent gives it to
 * a test.
 */
public final class IronSourceBridge {

    private static String appKey;
    private static Boolean consent;
    private static DemandOnlyInterstitialListener interstitialListener;
    private static IronSourceEventListener rewardedListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();

    private IronSourceBridge() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void init(Activity activity, String key) {
        appKey = key;
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    /**
     * For tests: the consent last given, null before any.
     */
    public static Boolean getConsent() {
        return consent;
    }

    public static void setInterstitialListener(DemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedListener(IronSourceEventListener listener) {
        rewardedListener = listener;
    }

    public static void loadInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                MediationError error = loadError(instanceId);
                if (error != null) {
                    interstitialListener.onLoadError(instanceId, error);
                    return;
                }
                readyInterstitials.add(instanceId);
                interstitialListener.onAdReady(instanceId);
            }
        });
    }

    public static boolean isInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * No ad is displayed here: opened and closed follow each other in one main-thread task, where
     * the SDK shows the ad in between.
     */
    public static void showInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!readyInterstitials.remove(instanceId)) {
                    interstitialListener.onShowFailed(instanceId, new MediationError("No ad for instance " + instanceId + "."));
                    return;
                }
                interstitialListener.onAdOpened(instanceId);
                interstitialListener.onAdClosed(instanceId);
            }
        });
    }

    public static void loadAd(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                MediationError error = loadError(instanceId);
                if (error != null) {
                    rewardedListener.onLoadError(instanceId, error);
                    return;
                }
                readyRewarded.add(instanceId);
                rewardedListener.onAdReady(instanceId);
            }
        });
    }

    public static boolean isAvailable(String instanceId) {
        return readyRewarded.contains(instanceId);
    }

    /**
     * Likewise no video plays here: opened, shown and closed come at once.
     */
    public static void showAd(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!readyRewarded.remove(instanceId)) {
                    rewardedListener.onShowFailed(instanceId, new MediationError("No ad for instance " + instanceId + "."));
                    return;
                }
                rewardedListener.onAdOpened(instanceId);
                rewardedListener.onAdShown(instanceId);
                rewardedListener.onAdClosed(instanceId);
            }
        });
    }

    private static MediationError loadError(String instanceId) {
        if (TextUtils.isEmpty(appKey)) {
            return new MediationError("IronSource is not initialized.");
        }
        if (TextUtils.isEmpty(instanceId)) {
            return new MediationError("Instance id is empty.");
        }
        return null;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
