// Stand-in for the part that the Audience Network SDK's InterstitialAd, RewardedVideoAd and
// NativeAdBase share, written from this SDK's Facebook adapters and native managers: a load
// answers on the main thread with onAdLoaded, or with onError when the placement id is empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class PlacementAd<L extends AdListener> implements Ad {

    final String placementId;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    L adListener;
    boolean adLoaded;
    boolean destroyed;

    PlacementAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        // Nothing is fetched here, so any non-empty placement id loads, while the real SDK asks
        // its servers.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(PlacementAd.this, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty."));
                } else {
                    adLoaded = true;
                    adListener.onAdLoaded(PlacementAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    public void destroy() {
        destroyed = true;
        adLoaded = false;
    }
}
