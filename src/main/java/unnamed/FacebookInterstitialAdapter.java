package unnamed;

import android.app.Activity;

import com.bribetra.sdk.facebook.FacebookMediationAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONObject;

/**
 * Interstitial adapter around a single Audience Network InterstitialAd. Lifecycle events go to the
 * BatchAdLoader set through setInterstitialListener.
 */
public final class FacebookInterstitialAdapter implements BatchAdListener {

    private Activity activity = null;
    private FacebookMediationAdapter adapter = null;
    private FacebookSettings settings = null;
    private com.facebook.ads.InterstitialAd interstitialAd = null;
    private boolean adLoaded = false;
    /**
     * Passes load results and load errors to the AdLoadListener set through setAdListener.
     */
    private AdErrorReporter eventHandler = new AdErrorReporter(this);
    private BatchAdLoader listener = null;

    public FacebookInterstitialAdapter(FacebookMediationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public AdSlot getSlot() {
        return this.adapter;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void validate() throws ManifestException {
        // Uses the activity as the context, so setActivity must come before this.
        new FacebookManifestRegistrar(this, this.activity).writeManifest();
    }

    @Override
    public void configure(JSONObject jsonSettings) throws NetworkConfigException {
        if (jsonSettings == null) {
            // A null settings object is rejected here; loadAds reads settings.placementId.
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        } else {
            this.settings = new FacebookSettings(jsonSettings);
        }
    }

    @Override
    public NetworkAdConfig getConfig() {
        return this.settings;
    }

    @Override
    public void loadAds() throws SdkConfigException {
        // Needs setActivity and configure first. Each call replaces the current InterstitialAd
        // with a new one.
        this.adLoaded = false;
        // The previous InterstitialAd is not destroyed here; only clearAds destroys it.
        this.interstitialAd = new com.facebook.ads.InterstitialAd(this.activity, this.settings.placementId);
        // Set before loadAd so no callback of this load can be missed.
        this.interstitialAd.setAdListener(this.adListener);
        this.interstitialAd.loadAd();
    }

    @Override
    public void show() {
        // Assumes loadAds has run, since interstitialAd is null until then.
        this.interstitialAd.show();
    }

    @Override
    public boolean hasAds() {
        // Readiness is asked of the SDK object rather than taken from the adLoaded flag.
        return this.interstitialAd != null && this.interstitialAd.isAdLoaded();
    }

    @Override
    public void clearAds() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        // Nulling the field makes hasAds false and show unusable until the next loadAds.
        this.interstitialAd = null;
    }

    @Override
    public void setEventSink(AdEventSink eventSink) {
        // nothing to do
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        // The listener is held by the error reporter; setting it again replaces the old one.
        this.eventHandler.listener = listener;
    }

    @Override
    public void setInterstitialListener(BatchAdLoader listener) {
        this.listener = listener;
    }

    @Override
    public boolean supportsEvent(EventType event) {
        // False for every event, so impressions and clicks are left to the mediation.
        return false;
    }

    /**
     * One listener object serves every InterstitialAd this adapter creates.
     */
    private InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            // From here on, onError reports display errors instead of load failures.
            FacebookInterstitialAdapter.this.adLoaded = true;
            FacebookInterstitialAdapter.this.eventHandler.notifyAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Errors before this load's onAdLoaded count as load failures. After that they are
            // show failures sent to the BatchAdLoader. Each loadAds resets adLoaded, so a later
            // load's error is again a load failure.
            if (!FacebookInterstitialAdapter.this.adLoaded) {
                FacebookInterstitialAdapter.this.eventHandler.onFacebookError(error);
            } else {
                // Display callbacks are dropped while no BatchAdLoader is set.
                if (FacebookInterstitialAdapter.this.listener != null) {
                    FacebookInterstitialAdapter.this.listener.onAdDisplayError(FacebookInterstitialAdapter.this, FacebookInterstitialAdapter.this.eventHandler.toSdkError(error));
                }
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            if (FacebookInterstitialAdapter.this.listener != null) {
                FacebookInterstitialAdapter.this.listener.onAdDisplayed();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (FacebookInterstitialAdapter.this.listener != null) {
                FacebookInterstitialAdapter.this.listener.onAdClicked(FacebookInterstitialAdapter.this);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (FacebookInterstitialAdapter.this.listener != null) {
                FacebookInterstitialAdapter.this.listener.onAdHidden(FacebookInterstitialAdapter.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // nothing to do
        }
    };

}
