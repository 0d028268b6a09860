/*
 * Drives one publisher interstitial from the Google Mobile Ads library for the mediation layer.
 * setActivity and configure supply the activity and ad unit ID that loadAds uses to build the
 * interstitial and its request, and show then displays it. Load results pass through the
 * ListenerNotifier to the AdLoadListener, while open, click and close go to the listener set by
 * setInterstitialListener. validate also needs the activity for its manifest checks.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.doubleclick.DoubleClickMediationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.HashMap;

import org.json.JSONObject;

public final class DoubleClickInterstitialAdapter implements BatchAdListener {

    /**
     * Set by setActivity, and used both as the manifest-check context and to construct the
     * interstitial.
     */
    private Activity activity = null;
    private DoubleClickNetworkConfig config = null;
    private PublisherInterstitialAd interstitialAd = null;
    private PublisherAdRequest adRequest = null;

    private DoubleClickMediationAdapter adapter = null;
    /**
     * Forwards load success and load error codes to the AdLoadListener given through
     * setAdListener.
     */
    private ListenerNotifier eventHandler = new ListenerNotifier(this);
    /**
     * Set by setInterstitialListener and may stay null; each callback that uses it checks for null
     * first.
     */
    private BatchAdLoader listener = null;

    public DoubleClickInterstitialAdapter(DoubleClickMediationAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void validate() throws ManifestException {

        // The checker takes the network name from getSlot, which returns the adapter passed to the
        // constructor.
        ManifestChecker checker = new ManifestChecker(this, this.activity);

        checker.helper.checkPermission("android.permission.INTERNET");
        checker.helper.checkPermission("android.permission.ACCESS_NETWORK_STATE");
        checker.helper.checkMetaData("com.google.android.gms.version");
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put(
                "android:configChanges",
                "keyboard|keyboardHidden|orientation|screenLayout|uiMode|screenSize|smallestScreenSize"
        );
        attributes.put("android:theme", "@android:style/Theme.Translucent");
        checker.helper.checkActivity("com.google.android.gms.ads.AdActivity", attributes);

        // throwIfIncomplete() runs after all checks are recorded; this is where a ManifestException comes
        // from.
        checker.helper.throwIfIncomplete();
    }

    @Override
    public final void configure(JSONObject dynamicConfig) throws NetworkConfigException {

        if (dynamicConfig == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }
        this.config = new DoubleClickNetworkConfig(dynamicConfig);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.config;
    }

    @Override
    public final void loadAds() throws SdkConfigException {

        // This needs a prior setActivity and configure, otherwise activity or config is
        // null.
        this.interstitialAd = new PublisherInterstitialAd(this.activity);
        this.interstitialAd.setAdUnitId(this.config.adUnitId);
        this.interstitialAd.setAdListener(this.adListener);

        // A new request is built on every load, from whatever targeting the request builder holds
        // at that moment.
        this.adRequest = this.adapter.getRequestBuilder().buildRequest();
        this.interstitialAd.loadAd(this.adRequest);
    }

    private final AdListener adListener = new AdListener() {

        @Override
        public final void onAdLoaded() {
            // There is no loaded flag here; hasAds asks the interstitial directly.
            eventHandler.notifyLoaded();
        }

        // Opening is reported as the display; unlike the click and close callbacks, onAdDisplayed
        // takes no adapter argument.
        @Override
        public final void onAdOpened() {
            if (listener != null) {
                listener.onAdDisplayed();
            }
        }

        // ListenerNotifier maps the raw code to an AdError type; for example, the no-fill code
        // becomes NO_MORE_INVENTORY.
        @Override
        public final void onAdFailedToLoad(int error) {
            eventHandler.notifyFailure(error);
        }

        // Leaving the application is what this adapter reports as a click.
        @Override
        public final void onAdLeftApplication() {
            if (listener != null) {
                listener.onAdClicked(DoubleClickInterstitialAdapter.this);
            }
        }

        @Override
        public final void onAdClosed() {
            if (listener != null) {
                listener.onAdHidden(DoubleClickInterstitialAdapter.this);
            }
        }

    };

    @Override
    public final boolean supportsEvent(EventType event) {
        return false;
    }

    /**
     * After clearAds the reference is null, so this returns false until loadAds runs again and the
     * new ad finishes loading.
     */
    @Override
    public final boolean hasAds() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    @Override
    public final void show() {
        // This throws NullPointerException if called before loadAds or after clearAds.
        this.interstitialAd.show();
    }

    /**
     * Only drops the reference; activity and config stay set, so loadAds can be called again
     * without reconfiguring.
     */
    @Override
    public final void clearAds() {
        this.interstitialAd = null;
    }

    @Override
    public final void setAdListener(AdLoadListener adLoadListener) {
        this.eventHandler.listener = adLoadListener;
    }

    @Override
    public final void setInterstitialListener(BatchAdLoader listener) {
        this.listener = listener;
    }

    @Override
    public final AdSlot getSlot() {
        return this.adapter;
    }

    @Override
    public final void setEventSink(AdEventSink adEventSink) {

    }
}
