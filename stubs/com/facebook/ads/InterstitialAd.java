// Stand-in for the Audience Network SDK's InterstitialAd, written from this SDK's interstitial
// adapter. A load answers on the main thread with onAdLoaded, or with onError when the placement
// id is empty; a show of a loaded ad answers with onInterstitialDisplayed, onLoggingImpression
// and onInterstitialDismissed, and uses the ad up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onShown(InterstitialAdListener adListener) {
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
        // Dismissal follows at once here, while the real ad waits for the user to close it.
        adListener.onInterstitialDismissed(this);
    }
}
