/*
 * Runs AppLovin interstitial ads for the mediation adapter. loadAds asks the SDK ad service for
 * the next ad, by zone when one is configured, and adLoadListener keeps the returned ad and
 * reports the outcome through AdStateHelper. show applies the adapter's mute setting, builds a
 * dialog, wires display and click listeners that forward to the BatchAdLoader, and renders the
 * stored ad. clearAds dismisses the dialog and drops the ad, so hasAds turns false.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.applovin.AppLovinMediationAdapter;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import org.json.JSONObject;

public final class InterstitialAdHandler implements BatchAdListener {

    private AppLovinMediationAdapter adapter = null;
    private Activity activity = null;
    private AppLovinZoneConfig zoneConfig = null;
    /**
     * Set by adReceived and cleared on a failed load or by clearAds; hasAds is only a null test on
     * it.
     */
    private AppLovinAd loadedAd = null;
    /**
     * Built fresh on each show and kept only so that clearAds can dismiss it.
     */
    private AppLovinInterstitialAdDialog interstitialDialog = null;
    private BatchAdLoader adListener;
    private AdStateHelper adStateHelper = new AdStateHelper(this);

    public InterstitialAdHandler(AppLovinMediationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean supportsEvent(EventType event) {
        return false;
    }

    @Override
    public void validate() throws ManifestException {
        // Uses the activity from setActivity, which is null if that was never called.
        new AdPreparer(this, this.activity).prepare();
    }

    @Override
    public void configure(JSONObject zoneConfig) throws NetworkConfigException {
        if (zoneConfig == null) {
            // A null config is reported under the adapter's network name instead of being parsed.
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }
        this.zoneConfig = new AppLovinZoneConfig(zoneConfig);
    }

    @Override
    public NetworkAdConfig getConfig() {
        return this.zoneConfig;
    }

    /**
     * configure must have run first, since zoneConfig is read without a null check.
     */
    @Override
    public void loadAds() throws SdkConfigException {
        if (this.adapter.sdk.getAdService() == null) {
            // The ad service is checked before any load, so a missing service fails with an
            // SdkConfigException instead of a NullPointerException in the calls below.
            throw new SdkConfigException("AppLovinAdService must not be null.");
        }

        // A null or empty zone id requests the next ad of INTERSTITIAL size; any other id requests
        // the next ad for that zone.
        if(StringUtils.isEmpty(this.zoneConfig.zoneId)) {
            this.adapter.sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this.adLoadListener);
        } else {
            this.adapter.sdk.getAdService().loadNextAdForZoneId(this.zoneConfig.zoneId, this.adLoadListener);
        }
    }

    @Override
    public void show() {
        // The adapter's config must be a MuteAdConfig for this cast to succeed.
        MuteAdConfig muteAdConfig = (MuteAdConfig)this.adapter.getConfig();
        // Mute is set on the shared SDK settings just before display, so it reflects the config at
        // show time.
        this.adapter.sdk.getSettings().setMuted(muteAdConfig.muted);

        this.interstitialDialog = AppLovinInterstitialAd.create(this.adapter.sdk, this.activity);

        // The listeners are attached before showAndRender, so callbacks fired during display reach
        // them.
        this.interstitialDialog.setAdDisplayListener(this.adDisplayListener);
        this.interstitialDialog.setAdClickListener(this.adClickListener);

        this.interstitialDialog.showAndRender(this.loadedAd);
    }

    @Override
    public boolean hasAds() {
        return this.loadedAd != null;
    }

    /**
     * Clears both the ad and the dialog, so hasAds returns false until the next successful
     * load.
     */
    @Override
    public void clearAds() {
        if (this.interstitialDialog != null) {
            this.interstitialDialog.dismiss();
        }

        this.loadedAd = null;
        this.interstitialDialog = null;
    }

    @Override
    public void setAdListener(AdLoadListener eventHandler) {
        this.adStateHelper.listener = eventHandler;
    }

    @Override
    public void setEventSink(AdEventSink eventSink) {

    }

    @Override
    public void setInterstitialListener(BatchAdLoader adListener) {
        // Stores the loader that receives the display, hide and click events from the SDK
        // listeners.
        this.adListener = adListener;
    }

    @Override
    public AdSlot getSlot() {
        return this.adapter;
    }

    private final AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {

        public final void adReceived(AppLovinAd ad) {
            // The ad is stored before onLoaded, so a hasAds call made from inside the load
            // callback already returns true.
            InterstitialAdHandler.this.loadedAd = ad;
            InterstitialAdHandler.this.adStateHelper.onLoaded();
        }

        // Clearing the ad on failure keeps hasAds from reporting a stale ad from an earlier
        // load.
        public final void failedToReceiveAd(int errorCode) {
            InterstitialAdHandler.this.loadedAd = null;
            InterstitialAdHandler.this.adStateHelper.onFailed(errorCode);
        }

    };

    private final AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {

        public final void adDisplayed(AppLovinAd ad) {
            // The BatchAdLoader is optional, so each forwarding callback checks it for null first.
            if (InterstitialAdHandler.this.adListener != null) {
                InterstitialAdHandler.this.adListener.onAdDisplayed();
            }
        }

        public final void adHidden(AppLovinAd ad) {
            if (InterstitialAdHandler.this.adListener != null) {
                InterstitialAdHandler.this.adListener.onAdHidden(InterstitialAdHandler.this);
            }
        }

    };

    private final AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {

        public final void adClicked(AppLovinAd ad) {
            if (InterstitialAdHandler.this.adListener != null) {
                InterstitialAdHandler.this.adListener.onAdClicked(InterstitialAdHandler.this);
            }
        }

    };

}
