// Stand-in for AppLovin's legacy AppLovinNativeAdService, written from this project's AppLovin
// native adapter: a load answers on the main thread with the number of ads asked for, their texts
// the SDK key that the app's manifest gives (meta-data "applovin.sdk.key"), or, without a key,
// with onNativeAdsFailedToLoad(NO_FILL).
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinNativeAdService {
    /**
     * AppLovin's error code for no fill.
     */
    static final int NO_FILL = 204;

    /** The SDK key, set as AppLovinSdk.getInstance reads the manifest. */
    public String sdkKey;

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        final String key = sdkKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (key == null || key.isEmpty()) {
                    listener.onNativeAdsFailedToLoad(NO_FILL);
                    return;
                }
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new Ad(key));
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }

    /** A native ad with texts only: the key gives no image or tracking URL. */
    private static final class Ad implements AppLovinNativeAd {
        private final String text;

        Ad(String text) {
            this.text = text;
        }

        @Override
        public String getTitle() {
            return text;
        }

        @Override
        public String getDescriptionText() {
            return text;
        }

        @Override
        public String getCtaText() {
            return text;
        }

        @Override
        public float getStarRating() {
            return 0;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImageUrl() {
            return null;
        }

        @Override
        public String getImpressionTrackingUrl() {
            return null;
        }

        @Override
        public String getClickUrl() {
            return null;
        }
    }
}
