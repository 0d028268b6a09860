package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK's entry class (com.vungle.warren.Vungle), written from the
 * project's callers. Init succeeds on the main thread for a non-empty app id; a load before init
 * or of an empty placement id fails, any other load caches the placement; a play of a cached
 * placement starts and ends completed. The consent status is kept as given.
 */
public final class Vungle {

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private static boolean initialized = false;
    private static final Set<String> cached = new HashSet<>();
    private static Consent consent;
    private static String consentMessageVersion;

    private Vungle() {
    }

    public static void init(final String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new IllegalArgumentException("App id is empty."));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(placementId, new IllegalStateException("Vungle is not initialized."));
                } else if (TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new IllegalArgumentException("Placement id is empty."));
                } else {
                    cached.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return cached.contains(placementId);
    }

    /**
     * The config is ignored and nothing is shown here: start and a completed end come in one
     * main-thread task, where the SDK plays the ad first.
     */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cached.remove(placementId)) {
                    callback.onError(placementId, new IllegalStateException("No ad for placement " + placementId + "."));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consent = status;
        consentMessageVersion = messageVersion;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
