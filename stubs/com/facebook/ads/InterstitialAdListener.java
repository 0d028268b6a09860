// Stand-in for the Audience Network SDK's InterstitialAdListener, written from this SDK's
// interstitial adapter: AdListener plus the displayed and dismissed callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
