// Stand-in for AppLovin's legacy AppLovinNativeAdLoadListener, written from this project's AppLovin
// native adapter: the loaded ads, or the error code.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
