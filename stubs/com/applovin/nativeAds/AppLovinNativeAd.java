// Stand-in for AppLovin's legacy AppLovinNativeAd, written from this project's AppLovin native
// adapter (NativeAdLoader): the texts, images and tracking URLs of one native ad.
package com.applovin.nativeAds;

public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getCtaText();

    float getStarRating();

    String getIconUrl();

    String getImageUrl();

    String getImpressionTrackingUrl();

    String getClickUrl();
}
