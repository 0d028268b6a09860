// Stand-in for the Google Mobile Ads SDK's InterstitialAd, written from this project's AdMob
// interstitial adapter: a load answers on the main thread with onAdLoaded, or with
// onAdFailedToLoad(invalid request) when the ad unit id is empty; a show of the loaded ad
// answers with onAdOpened then onAdClosed, and the ad is then used up.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd extends BaseInterstitialAd {
    private AdRequest request;

    public InterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        // The request is kept but never read.
        this.request = request;
        load();
    }
}
