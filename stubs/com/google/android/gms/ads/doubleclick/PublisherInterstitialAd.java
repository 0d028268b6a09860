// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd (the DoubleClick
// interstitial), written from this project's DoubleClick interstitial adapter: a load answers on
// the main thread with onAdLoaded, or with onAdFailedToLoad(invalid request) when the ad unit id
// is empty; a show of the loaded ad answers with onAdOpened then onAdClosed, and the ad is then
// used up.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.BaseInterstitialAd;

public final class PublisherInterstitialAd extends BaseInterstitialAd {
    private PublisherAdRequest request;

    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(PublisherAdRequest request) {
        // The request is kept but never read.
        this.request = request;
        load();
    }
}
