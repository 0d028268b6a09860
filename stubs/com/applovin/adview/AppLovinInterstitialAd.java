// Stand-in for AppLovin's AppLovinInterstitialAd: its dialog shows a loaded ad on the main
// thread, answering adDisplayed and then adHidden; no click is made.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new Dialog();
    }

    private static final class Dialog implements AppLovinInterstitialAdDialog {
        private AppLovinAdDisplayListener displayListener;
        private AppLovinAdClickListener clickListener;
        private boolean dismissed;

        @Override
        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            this.displayListener = listener;
        }

        @Override
        public void setAdClickListener(AppLovinAdClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void showAndRender(final AppLovinAd ad) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (dismissed || displayListener == null) {
                        return;
                    }
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            });
        }

        @Override
        public void dismiss() {
            this.dismissed = true;
        }
    }
}
