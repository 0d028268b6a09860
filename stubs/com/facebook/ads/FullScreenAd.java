// Stand-in for the common part of the Audience Network SDK's InterstitialAd and RewardedVideoAd,
// written from this SDK's interstitial and rewarded adapters: they load as PlacementAd says; a
// show of a loaded ad answers with the shown callbacks of its kind and uses the ad up.
package com.facebook.ads;

import android.content.Context;

abstract class FullScreenAd<L extends AdListener> extends PlacementAd<L> {

    FullScreenAd(Context context, String placementId) {
        super(context, placementId);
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
}
