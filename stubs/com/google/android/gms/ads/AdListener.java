// Stand-in for the Google Mobile Ads SDK's AdListener, written from this project's AdMob and
// DoubleClick adapters: the events of a banner, an interstitial or a native ad's loader; each does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
