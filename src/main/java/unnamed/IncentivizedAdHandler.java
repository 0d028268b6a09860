/*
 * Runs AppLovin rewarded (incentivized) ads for the mediation adapter. configure parses the zone
 * JSON, loadAds creates and preloads the SDK ad object, hasAds asks that object whether it is
 * ready, and show displays it. Three listeners turn SDK callbacks into calls on the
 * IncentivizedListener, and load success or failure goes through the AdStateHelper to the
 * AdLoadListener set by setAdListener. clearAds dismisses and drops the SDK object, so the next
 * load starts fresh.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.applovin.AppLovinMediationAdapter;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

import org.json.JSONObject;

public final class IncentivizedAdHandler implements IncentivizedAdProvider {

    private AppLovinMediationAdapter adapter = null;
    private Activity activity = null;
    private AppLovinZoneConfig zoneConfig = null;
    /**
     * Created anew on each loadAds and set back to null by clearAds; hasAds and clearAds both test
     * that null.
     */
    private AppLovinIncentivizedInterstitial incentivizedAd = null;
    /**
     * Receives load results from adLoadListener and passes them on to the listener installed by
     * setAdListener.
     */
    private AdStateHelper adStateHelper = new AdStateHelper(this);
    private IncentivizedListener incentivizedListener = null;

    public IncentivizedAdHandler(AppLovinMediationAdapter adapter) {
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
        // Passes this handler and the activity last given to setActivity, which is null if
        // setActivity was never called.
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

    @Override
    public void loadAds() throws SdkConfigException {
        // Audio is switched on for every rewarded load, while the interstitial handler instead
        // sets mute from config at show time.
        this.adapter.sdk.getSettings().setMuted(false);

        // configure must have run first, because zoneConfig is read here without a null check. A
        // null or empty zone id creates an ad with no zone; any other id creates a zone-specific
        // ad.
        if(StringUtils.isEmpty(this.zoneConfig.zoneId)) {
            this.incentivizedAd = AppLovinIncentivizedInterstitial.create(this.adapter.sdk);
        } else {
            this.incentivizedAd = AppLovinIncentivizedInterstitial.create(this.zoneConfig.zoneId, this.adapter.sdk);
        }

        // Preloading is asynchronous, so the outcome arrives later in adLoadListener rather than
        // as a return value.
        this.incentivizedAd.preload(this.adLoadListener);
    }

    /**
     * False before any load and after clearAds, because the SDK object is null then.
     */
    @Override
    public boolean hasAds() {
        return (this.incentivizedAd != null && this.incentivizedAd.isAdReadyToDisplay());
    }

    /**
     * loadAds must have succeeded first, because incentivizedAd is used without a null check.
     */
    @Override
    public void show() {
        this.incentivizedAd.show(this.activity, this.rewardListener, null, this.adDisplayListener, this.adClickListener);
    }

    @Override
    public void clearAds() {
        if (this.incentivizedAd != null) {
            // Dismissing first closes any ad still on screen before the reference is dropped.
            this.incentivizedAd.dismiss();
        }

        this.incentivizedAd = null;
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        // The listener is stored in the helper, because load callbacks reach it only through the
        // helper.
        this.adStateHelper.listener = listener;
    }

    @Override
    public void setEventSink(AdEventSink eventSink) {

    }

    @Override
    public void setIncentivizedListener(IncentivizedListener incentivizedListener) {
        this.incentivizedListener = incentivizedListener;
    }

    @Override
    public AdSlot getSlot() {
        return this.adapter;
    }

    /**
     * Keeps no ad reference, unlike the interstitial handler, because readiness is read from
     * incentivizedAd itself in hasAds.
     */
    private AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {

        @Override
        public final void adReceived(AppLovinAd ad) {
            IncentivizedAdHandler.this.adStateHelper.onLoaded();
        }

        @Override
        public final void failedToReceiveAd(int errorCode) {
            // The SDK error code is passed on unchanged.
            IncentivizedAdHandler.this.adStateHelper.onFailed(errorCode);
        }

    };

    /**
     * Only a verified reward reaches the IncentivizedListener; over-quota, rejected,
     * failed-validation and declined outcomes are dropped.
     */
    private AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {

        @Override
        public final void userRewardVerified(AppLovinAd ad, Map map) {
            // The IncentivizedListener is optional, so every forwarding callback checks it for
            // null first.
            if (IncentivizedAdHandler.this.incentivizedListener != null) {
                IncentivizedAdHandler.this.incentivizedListener.onAdRewarded();
            }
        }

        @Override
        public final void userOverQuota(AppLovinAd ad, Map map) {

        }

        @Override
        public final void userRewardRejected(AppLovinAd ad, Map map) {

        }

        @Override
        public final void validationRequestFailed(AppLovinAd ad, int code) {

        }

        @Override
        public final void userDeclinedToViewAd(AppLovinAd ad) {

        }

    };

    private AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {

        @Override
        public final void adDisplayed(AppLovinAd ad) {
            if (IncentivizedAdHandler.this.incentivizedListener != null) {
                IncentivizedAdHandler.this.incentivizedListener.onAdDisplayed();
            }
        }

        @Override
        public final void adHidden(AppLovinAd ad) {
            if (IncentivizedAdHandler.this.incentivizedListener != null) {
                // Passing this handler lets the listener tell which provider's ad was closed.
                IncentivizedAdHandler.this.incentivizedListener.onAdHidden(IncentivizedAdHandler.this);
            }
        }

    };

    private AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {

        @Override
        public final void adClicked(AppLovinAd ad) {
            if (IncentivizedAdHandler.this.incentivizedListener != null) {
                IncentivizedAdHandler.this.incentivizedListener.onAdClicked(IncentivizedAdHandler.this);
            }
        }

    };

}
