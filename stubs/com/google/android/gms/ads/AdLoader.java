// Stand-in for the Google Mobile Ads SDK's AdLoader, written from this project's AdMob native
// adapter: loadAds answers on the main thread with one UnifiedNativeAd per ad asked for, whose
// texts and images come from the ad unit id, or with onAdFailedToLoad(invalid request) when the ad
// unit id is empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;
    /**
     * Kept but never read here; the real loader applies these options to the ads it loads.
     */
    private final NativeAdOptions nativeAdOptions;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.unifiedListener = builder.unifiedListener;
        this.adListener = builder.adListener;
        this.nativeAdOptions = builder.nativeAdOptions;
    }

    public void loadAds(AdRequest request, final int count) {
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        // The ads are made, their images downloaded, off the main thread; they answer on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<UnifiedNativeAd> ads = new ArrayList<>();
                // Exactly count ads are made here, with no cap, while the real loader takes up to
                // five and may return fewer.
                for (int i = 0; valid && i < count; i++) {
                    ads.add(new UnifiedNativeAd(context, adUnitId));
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!valid) {
                            if (adListener != null) {
                                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                            }
                            return;
                        }
                        for (UnifiedNativeAd ad : ads) {
                            if (unifiedListener != null) {
                                ad.adListener = adListener;
                                unifiedListener.onUnifiedNativeAdLoaded(ad);
                            }
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
            }
        }).start();
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
