/*
 * Public contract for an interstitial: set a listener, load with a context, ad unit and model,
 * show, then destroy. InterstitialListener receives the ad's lifecycle callbacks.
 */
package unnamed;

import android.content.Context;

import sdk.ads.data.models.InterstitialAdModel;

public interface InterstitialAd3 {
    void destroy();

    void load(Context context, String adUnit, InterstitialAdModel interstitialAdModel);

    void setListener(InterstitialListener listener);

    void showInterstitial();

    interface InterstitialListener {
        void onAdClicked();

        void onAdClosed();

        void onAdDismissed();

        void onAdLoaded();

        void onAdStarted();

        void onLeaveApplication();
    }
}
