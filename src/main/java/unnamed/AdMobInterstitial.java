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
public final class AdMobInterstitial implements BatchAdListener {

    /**
     * Stays null until loadAds() runs and is reset to null by clearAds(). hasAds() checks for null,
     * so it is safe to call before loading and after destroying.
     */
    private InterstitialAd interstitialAd = null;
    private AdRequest adRequest = null;
    private AdMobMediationAdapter mediationAdapter;
    private AdMobUnitConfig adUnitConfig = null;
    private AdMobEventDispatcher eventDispatcher = new AdMobEventDispatcher(this);
    private Activity activity = null;
    private BatchAdLoader listener = null;

    /**
     * This AdListener propagates the ad events to the AdMobInterstitial.
     */
    private final AdListener adListener = new AdListener() {

        @Override
        public final void onAdLoaded() {
            // Load outcomes go to eventDispatcher. Display events (opened, left application, closed)
            // go to listener instead.
            AdMobInterstitial.this.eventDispatcher.onLoaded();
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            AdMobInterstitial.this.eventDispatcher.onError(errorCode);
        }

        @Override
        public final void onAdOpened() {
            // listener may not be set yet. Display events that arrive before
            // setInterstitialListener() are dropped.
            if (AdMobInterstitial.this.listener != null) AdMobInterstitial.this.listener.onAdDisplayed();
        }

        @Override
        public final void onAdLeftApplication() {
            if (AdMobInterstitial.this.listener != null)
                AdMobInterstitial.this.listener.onAdClicked(AdMobInterstitial.this);
        }

        @Override
        public final void onAdClosed() {
            if (AdMobInterstitial.this.listener != null)
                AdMobInterstitial.this.listener.onAdHidden(AdMobInterstitial.this);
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
    public final void validate() throws ManifestException {
        (new ManifestChecker(this, this.activity)).check();
    }

    @Override
    public final void configure(JSONObject config) throws NetworkConfigException {
        // A null config is rejected before parsing, and the error names this adapter's network.
        if (config == null) throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        this.adUnitConfig = new AdMobUnitConfig(config);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adUnitConfig;
    }

    @Override
    public final void loadAds() throws SdkConfigException {
        // Requires setActivity() and configure() to have run first. Without configure(),
        // adUnitConfig is null and the ad unit id lookup throws.
        this.interstitialAd = new InterstitialAd(this.activity);
        this.interstitialAd.setAdUnitId(this.adUnitConfig.adUnitId);
        // The listener is attached before loadAd(), so the load result is always delivered through
        // eventDispatcher.
        this.interstitialAd.setAdListener(this.adListener);

        this.adRequest = this.mediationAdapter.getRequestBuilder().buildRequest();
        this.interstitialAd.loadAd(this.adRequest);
    }

    @Override
    public final boolean hasAds() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    @Override
    public final void show() {
        // Assumes loadAds() has run. Call this only when hasAds() returns true.
        this.interstitialAd.show();
    }

    @Override
    public final void clearAds() {
        // Detaching the listener first means SDK callbacks arriving after clearAds() no longer
        // reach eventDispatcher or listener.
        if (this.interstitialAd != null) this.interstitialAd.setAdListener(null);
        this.interstitialAd = null;
    }

    @Override
    public final void setAdListener(AdLoadListener listener) {
        this.eventDispatcher.listener = listener;
    }

    @Override
    public final void setInterstitialListener(BatchAdLoader listener) {
        this.listener = listener;
    }

    @Override
    public final void setEventSink(AdEventSink eventSink) {

    }

    @Override
    public final boolean supportsEvent(EventType event) {
        return false;
    }

    @Override
    public final AdSlot getSlot() {
        return this.mediationAdapter;
    }
}
