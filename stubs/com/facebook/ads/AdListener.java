// Stand-in for the Audience Network SDK's AdListener, written from this SDK's Facebook adapters:
// the load, error, click and impression callbacks of an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
