// Stand-in for AppLovin's legacy AppLovinNativeAdService, written from this project's AppLovin
// native adapter. The request names no zone, so there is nothing to build an ad from: a load
// answers on the main thread with onNativeAdsFailedToLoad(NO_FILL).
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinNativeAdService {
    /**
     * AppLovin's error code for no fill.
     */
    static final int NO_FILL = 204;

    public void loadNativeAds(int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdsFailedToLoad(NO_FILL);
            }
        });
    }
}
