package example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetra.sdk.BannerView;
import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.NativeAdMediaView;

import java.util.List;

import unnamed.AdListenerAdapter;
import unnamed.BannerSize;
import unnamed.ConfigHolder;
import unnamed.ConsentData;
import unnamed.ConsentSettings;
import unnamed.Endpoints;
import unnamed.FullscreenAdManager;
import unnamed.LegacyAdListener;
import unnamed.NativeAd;
import unnamed.NativeAdListener2;
import unnamed.NativeAdManager;
import unnamed.OguryConsentProvider;
import unnamed.ResultListener;
import unnamed.RewardedAdManager;
import unnamed.UserConsentManager;

/**
 * An app's part, and no more: it sets its app key and the backend's URL, asks the user's consent,
 * then loads and shows a rewarded and an interstitial ad, and puts a banner and a native ad in its
 * layout. Each result is logged under the tag "Example".
 */
public class ExampleActivity extends Activity {
    public static final String EXTRA_BASE_URL = "baseUrl";
    static final String TAG = "Example";
    /** The group that the native ad is linked to. */
    LinearLayout nativeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BribeTra.setAppKey("example-app-key");
        // The run passes the backend's URL in this extra, so the same activity can talk to
        // whichever backend started it.
        Endpoints.setBaseUrl(getIntent().getStringExtra(EXTRA_BASE_URL));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        BannerView banner = new BannerView(this, BannerSize.BANNER_320x50);
        banner.setListener(new Results("banner"));
        layout.addView(banner);
        // Kept as a field so the run can look inside the group after the native ad is linked.
        nativeGroup = new LinearLayout(this);
        final TextView nativeTitle = new TextView(this);
        final NativeAdMediaView nativeMedia = new NativeAdMediaView(this);
        nativeGroup.addView(nativeTitle);
        nativeGroup.addView(nativeMedia);
        layout.addView(nativeGroup);
        setContentView(layout);

        // The native ad is loaded with consent settings built here, so it does not wait for the
        // consent dialog below.
        NativeAdManager.getInstance().load(this, new ConsentSettings.Builder().setLevel(1).optIn().build(), false,
                new NativeAdListener2() {
                    @Override
                    public void onAdLoaded(List<NativeAd> ads) {
                        // Only the first ad is used, so the list must hold at least one.
                        nativeTitle.setText(ads.get(0).getTitle());
                        nativeMedia.setNativeAd(ads.get(0));
                        // The title and media views are already in the group, so the network can
                        // put its own view around them. The run then finds that view as the
                        // group's first child.
                        NativeAdManager.getInstance().link(nativeGroup, ads.get(0));
                        Log.i(TAG, "native: loaded \"" + ads.get(0).getTitle() + "\" from " + ads.get(0).getNetwork());
                    }

                    @Override
                    public void onLoadFailed(String errorCode) {
                        Log.i(TAG, "native: load error " + errorCode);
                    }
                });

        // The consent outcome arrives through this listener. onAdLoaded means full acceptance and
        // onAdClosed any other answer. Both go on to the rewarded ad, and an error ends the chain
        // here.
        ConfigHolder.getInstance().callback = new LegacyAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "consent: accepted");
                loadRewarded();
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "consent: not fully accepted");
                loadRewarded();
            }

            @Override
            public void onError(String error) {
                Log.i(TAG, "consent: error " + error);
            }
        };
        OguryConsentProvider consent = UserConsentManager.getInstance().consentVendor;
        // The answer listener is attached before ask is called. It is an inner class, so it is
        // created through the vendor instance.
        consent.askCallback = consent.new ConsentCallback(new ResultListener() {
            @Override
            public void onResult(ConsentData.Response.Answer answer) {
                Log.i(TAG, "consent: answer " + answer);
            }

            @Override
            public void onError(String error) {
                Log.i(TAG, "consent: answer error " + error);
            }
        });
        // Asking last means both consent listeners are already in place when the answer comes.
        UserConsentManager.getInstance().ask(this);
    }

    /**
     * This starts the chain: the rewarded ad shows once loaded, and its close starts the
     * interstitial. The run waits for "interstitial: closed" as the last step.
     */
    private void loadRewarded() {
        // The listener is set before fetch so that the loaded callback cannot be missed.
        FullscreenAdManager.getInstance().listener = new Results("rewarded") {
            @Override
            public void onAdLoaded() {
                // The super call keeps the logged line that the run looks for.
                super.onAdLoaded();
                RewardedAdManager.getInstance().show(ExampleActivity.this);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial();
            }
        };
        RewardedAdManager.getInstance().fetch(this);
    }

    private void loadInterstitial() {
        // The interstitial is given its listener at init, before fetch, for the same reason.
        BribeTra.Interstitial.init(this, new Results("interstitial") {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                BribeTra.Interstitial.show(ExampleActivity.this);
            }
        });
        BribeTra.Interstitial.fetch(this);
    }

    /** Logs each event of one ad as "<ad>: <event>". */
    static class Results extends AdListenerAdapter {
        private final String ad;

        Results(String ad) {
            this.ad = ad;
        }

        @Override public void onAdLoaded() { Log.i(TAG, ad + ": loaded"); }
        @Override public void onAdShown() { Log.i(TAG, ad + ": shown"); }
        @Override public void onAdClicked() { Log.i(TAG, ad + ": clicked"); }
        @Override public void onAdClosed() { Log.i(TAG, ad + ": closed"); }
        @Override public void onAdRewarded() { Log.i(TAG, ad + ": rewarded"); }
        @Override public void onError(String code) { Log.i(TAG, ad + ": error " + code); }
        @Override public void onLoadError(String code) { Log.i(TAG, ad + ": load error " + code); }
    }
}
