/*
 * Drives an AdColony interstitial for one configured zone. configure reads the zone, validate
 * checks manifest entries, and loadAds sends user metadata and requests the ad. The shared
 * AdColonyInterstitialListener receives the loaded ad and holds the load and interstitial
 * listeners. validate and loadAds both use the activity from setActivity, so it must be set before
 * them.
 */
package unnamed;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.bribetra.sdk.adcolony.AdColonyMediationAdapter;

import org.json.JSONObject;

/**
 * AdColony interstitial. The loaded ad lives on the shared listener, so show and hasAds read
 * listener.ad.
 */
public final class InterstitialAdapterImpl implements BatchAdListener {

    private Activity activity = null;
    private AdColonyMediationAdapter adapter = null;
    private AdColonyZoneConfig adConfig = null;

    private UserMetadataSetter metadataSetter = new UserMetadataSetter();
    private AdColonyInterstitialListener listener = new AdColonyInterstitialListener(this);

    public InterstitialAdapterImpl(AdColonyMediationAdapter adColonyMediationAdapter) {
        this.adapter = adColonyMediationAdapter;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void validate() throws ManifestException {
        // A new checker on each call verifies the permissions and the AdColony activity
        // declaration against the current activity.
        new ManifestDeclarer(this, this.activity).declareManifest();
    }

    @Override
    public final void configure(JSONObject json) throws NetworkConfigException {
        // A null config is rejected using the slot's network name before any parsing.
        if (json == null) {
            throw new DynamicConfigNullException(getSlot().getNetworkName());
        }
        this.adConfig = new AdColonyZoneConfig(json);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adConfig;
    }

    /**
     * Requires configure and setActivity first. User metadata is pushed into AdColony's app
     * options before the request.
     */
    @Override
    public final void loadAds() throws SdkConfigException {
        this.metadataSetter.initialize(this.activity, this.adapter.configData);
        AdColony.requestInterstitial(this.adConfig.zone, this.listener);
    }

    /**
     * Only valid once hasAds() is true, because listener.ad is null until a load completes.
     */
    @Override
    public final void show() {
        this.listener.ad.show();
    }

    @Override
    public final boolean hasAds() {
        // An expired ad counts as no ad, so hasAds can turn false without any call to clearAds.
        return this.listener.ad != null && !this.listener.ad.isExpired();
    }

    @Override
    public final void clearAds() {
        // Clearing goes through the listener because it holds the loaded ad.
        this.listener.clear();
    }

    @Override
    public final void setAdListener(AdLoadListener adListener) {
        this.listener.loadListener = adListener;
    }

    @Override
    public final void setInterstitialListener(BatchAdLoader eventsListener) {
        this.listener.interstitialListener = eventsListener;
    }

    /**
     * Events are not forwarded, consistent with supportsEvent returning false.
     */
    @Override
    public final void setEventSink(AdEventSink adEventSink) {
    }

    @Override
    public final AdSlot getSlot() {
        return this.adapter;
    }

    @Override
    public final boolean supportsEvent(EventType event) {
        return false;
    }
}
