// Stand-in for the common part of the Audience Network SDK's InterstitialAd and RewardedVideoAd,
// written from this SDK's interstitial and rewarded adapters: a load answers on the main thread
// with onAdLoaded, or with onError when the placement id is empty; a show of a loaded ad answers
// with the shown callbacks of its kind and uses the ad up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private L adListener;
    private boolean adLoaded;
    private boolean destroyed;

    FullScreenAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(FullScreenAd.this, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty."));
                } else {
                    adLoaded = true;
                    adListener.onAdLoaded(FullScreenAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean show() {
        if (!adLoaded || destroyed) {
            return false;
        }
        adLoaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                onShown(adListener);
            }
        });
        return true;
    }

    /**
     * The callbacks of a show, on the main thread.
     */
    abstract void onShown(L adListener);

    @Override
    public void destroy() {
        destroyed = true;
        adLoaded = false;
    }
}
