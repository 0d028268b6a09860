package unnamed;

import android.app.Activity;

import com.bribetra.sdk.facebook.FacebookMediationAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONObject;

/**
 * Interstitial adapter around a single Audience Network InterstitialAd. Lifecycle events go to the
 * BatchAdLoader set through setListener.
 */
public final class FacebookInterstitialAdapter2 implements BatchAdListener {

    private Activity activity = null;
    private FacebookMediationAdapter adapter = null;
    private FacebookSettings settings = null;
    private com.facebook.ads.InterstitialAd interstitialAd = null;
    private boolean adLoaded = false;
    private AdErrorReporter eventHandler = new AdErrorReporter(this);
    private BatchAdLoader listener = null;

    public FacebookInterstitialAdapter2(FacebookMediationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public AdSlot getAdapter() {
        return this.adapter;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void registerManifest() throws ManifestException {
        // Uses the activity as the context, so setActivity must come before this.
        new FacebookManifestRegistrar(this, this.activity).writeManifest();
    }

    @Override
    public void parseSettings(JSONObject jsonSettings) throws NetworkConfigException {
        if (jsonSettings == null) {
            throw new DynamicConfigNullException(this.getAdapter().getAdapterName());
        } else {
            this.settings = new FacebookSettings(jsonSettings);
        }
    }

    @Override
    public AdConfig4 getSettings() {
        return this.settings;
    }

    @Override
    public void loadAd() throws SdkConfigException {
        // Needs setActivity and parseSettings first. Each call replaces the current InterstitialAd
        // with a new one.
        this.interstitialAd = new com.facebook.ads.InterstitialAd(this.activity, this.settings.placementId);
        this.interstitialAd.setAdListener(this.adListener);
        this.interstitialAd.loadAd();
    }

    @Override
    public void showAd() {
        // Assumes loadAd has run, since interstitialAd is null until then.
        this.interstitialAd.show();
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the SDK object rather than taken from the adLoaded flag.
        return this.interstitialAd != null && this.interstitialAd.isAdLoaded();
    }

    @Override
    public void destroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        // Nulling the field makes isReady false and showAd unusable until the next loadAd.
        this.interstitialAd = null;
    }

    @Override
    public void setAdOptions(AdEventSink options) {
        // nothing to do
    }

    @Override
    public void setEventListener(AdLoadListener listener) {
        this.eventHandler.listener = listener;
    }

    @Override
    public void setListener(BatchAdLoader listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSupported(AdRequest3 r) {
        return false;
    }

    private InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            FacebookInterstitialAdapter2.this.adLoaded = true;
            FacebookInterstitialAdapter2.this.eventHandler.notifyAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Errors before the first onAdLoaded count as load failures. After that they are show
            // failures sent to the BatchAdLoader. adLoaded is never reset, so once any ad has
            // loaded, every later error takes the second path.
            if (!FacebookInterstitialAdapter2.this.adLoaded) {
                FacebookInterstitialAdapter2.this.eventHandler.onFacebookError(error);
            } else {
                if (FacebookInterstitialAdapter2.this.listener != null) {
                    FacebookInterstitialAdapter2.this.listener.onAdFailed(FacebookInterstitialAdapter2.this, FacebookInterstitialAdapter2.this.eventHandler.toSdkError(error));
                }
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            if (FacebookInterstitialAdapter2.this.listener != null) {
                FacebookInterstitialAdapter2.this.listener.onAdDisplayed();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (FacebookInterstitialAdapter2.this.listener != null) {
                FacebookInterstitialAdapter2.this.listener.onAdClicked(FacebookInterstitialAdapter2.this);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (FacebookInterstitialAdapter2.this.listener != null) {
                FacebookInterstitialAdapter2.this.listener.onAdClosed(FacebookInterstitialAdapter2.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // nothing to do
        }
    };

}
