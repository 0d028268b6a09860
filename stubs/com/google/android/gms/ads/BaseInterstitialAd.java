// Stand-in for the common part of the Google Mobile Ads SDK's InterstitialAd and
// PublisherInterstitialAd, written from this project's interstitial adapters: it loads and shows
// through the rewarded video stand-in, so a load answers on the main thread with onAdLoaded, or
// with onAdFailedToLoad(invalid request) when the ad unit id is empty; a show of the loaded ad
// answers with onAdOpened then onAdClosed, and the ad is then used up.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public abstract class BaseInterstitialAd {
    private final RewardedVideoAd ad;
    private String adUnitId;
    private AdListener adListener;

    protected BaseInterstitialAd(Context context) {
        this.ad = new RewardedVideoAd(context);
        this.ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // An interstitial has no video events or reward.
            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewarded(RewardItem reward) {
            }

            // A click never reaches onAdLeftApplication here, unlike the real interstitial.
            @Override
            public void onRewardedVideoAdLeftApplication() {
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    protected void load() {
        // The real interstitial throws IllegalStateException without an ad unit id; here the
        // failure comes through onAdFailedToLoad.
        ad.loadAd(adUnitId, null);
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void show() {
        ad.show();
    }
}
