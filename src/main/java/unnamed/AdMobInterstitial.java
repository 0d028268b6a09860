package unnamed;

import android.app.Activity;

import com.bribetra.sdk.admob.AdMobMediationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * Ad Loader for the AdMob mediation.<br/>
 * This class encapsulates the loading logic for the AdMob mediation.
 */
public final class AdMobInterstitial implements InterstitialAdapter {

    /**
     * Stays null until loadAd() runs and is reset to null by destroy(). isReady() checks for null,
     * so it is safe to call before loading and after destroying.
     */
    private InterstitialAd interstitialAd = null;
    private AdRequest adRequest = null;
    private AdMobMediationAdapter mediationAdapter;
    private AdMobUnitConfig adUnitConfig = null;
    private AdEventDispatcher2 errorHandler = new AdEventDispatcher2(this);
    private Activity activity = null;
    private BatchAdLoader listener = null;

    /**
     * This AdListener propagates the ad events to the AdMobInterstitial.
     */
    private final AdListener adListener = new AdListener() {

        @Override
        public final void onAdLoaded() {
            // Load outcomes go to errorHandler. Display events (opened, left application, closed)
            // go to listener instead.
            AdMobInterstitial.this.errorHandler.onLoaded();
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            AdMobInterstitial.this.errorHandler.onError(errorCode);
        }

        @Override
        public final void onAdOpened() {
            // listener may not be set yet. Display events that arrive before setListener() are
            // dropped.
            if (AdMobInterstitial.this.listener != null) AdMobInterstitial.this.listener.onOpened();
        }

        @Override
        public final void onAdLeftApplication() {
            if (AdMobInterstitial.this.listener != null)
                AdMobInterstitial.this.listener.onLeftApplication(AdMobInterstitial.this);
        }

        @Override
        public final void onAdClosed() {
            if (AdMobInterstitial.this.listener != null)
                AdMobInterstitial.this.listener.onClosed(AdMobInterstitial.this);
        }
    };

    public AdMobInterstitial(AdMobMediationAdapter mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void load() throws ManifestException {
        (new ManifestChecker(this, this.activity)).check();
    }

    @Override
    public final void parseConfig(JSONObject config) throws NetworkConfigException {
        // A null config is rejected before parsing, and the error names this adapter's network.
        if (config == null) throw new DynamicConfigNullException(this.getAdapter().getNetworkName());
        this.adUnitConfig = new AdMobUnitConfig(config);
    }

    @Override
    public final AdConfig4 getAdUnitConfig() {
        return this.adUnitConfig;
    }

    @Override
    public final void loadAd() throws SdkConfigException {
        // Requires setActivity() and parseConfig() to have run first. Without parseConfig(),
        // adUnitConfig is null and the ad unit id lookup throws.
        this.interstitialAd = new InterstitialAd(this.activity);
        this.interstitialAd.setAdUnitId(this.adUnitConfig.adUnitId);
        // The listener is attached before loadAd(), so the load result is always delivered through
        // errorHandler.
        this.interstitialAd.setAdListener(this.adListener);

        this.adRequest = this.mediationAdapter.getRequestBuilder().buildRequest();
        this.interstitialAd.loadAd(this.adRequest);
    }

    @Override
    public final boolean isReady() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    @Override
    public final void show() {
        // Assumes loadAd() has run. Call this only when isReady() returns true.
        this.interstitialAd.show();
    }

    @Override
    public final void destroy() {
        // Detaching the listener first means SDK callbacks arriving after destroy() no longer
        // reach errorHandler or listener.
        if (this.interstitialAd != null) this.interstitialAd.setAdListener(null);
        this.interstitialAd = null;
    }

    @Override
    public final void setErrorListener(AdLoadListener listener) {
        this.errorHandler.listener = listener;
    }

    @Override
    public final void setListener(BatchAdLoader listener) {
        this.listener = listener;
    }

    @Override
    public final void setExtras(AdEventSink eventSink) {

    }

    @Override
    public final boolean handleEvent(AdRequest3 event) {
        return false;
    }

    @Override
    public final AdSlot getAdapter() {
        return this.mediationAdapter;
    }
}
