/*
 * Runs an AdColony rewarded ad. configure reads the zone, and loadAds pushes user metadata and
 * requests the ad with both dialogs off. show installs this adapter's reward listener on AdColony
 * before playing, and clearAds removes it only if it is still installed. The shared
 * AdColonyInterstitialListener holds the loaded ad and also gets the incentivized listener.
 * Activity and config must be set before validate and loadAds.
 */
package unnamed;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.bribetra.sdk.adcolony.AdColonyMediationAdapter;

import org.json.JSONObject;

public final class RewardedAdapterImpl implements IncentivizedAdProvider {

    private AdColonyMediationAdapter adapter = null;

    private Activity activity = null;

    private UserMetadataSetter metadataSetter = new UserMetadataSetter();

    private AdColonyInterstitialListener listener = new AdColonyInterstitialListener(this);

    private IncentivizedListener rewardCallback = null;

    private AdColonyZoneConfig adConfig = null;

    /**
     * One final instance, so clearAds() can tell by identity whether AdColony still holds it.
     * Null-checked because setIncentivizedListener may never have been called.
     */
    private final AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
        @Override
        public final void onReward(AdColonyReward adColonyReward) {
            if (RewardedAdapterImpl.this.rewardCallback != null) {
                RewardedAdapterImpl.this.rewardCallback.onAdRewarded();
            }
        }
    };


    public RewardedAdapterImpl(AdColonyMediationAdapter adColonyMediationAdapter) {
        this.adapter = adColonyMediationAdapter;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void validate() throws ManifestException {
        // Checks the same permissions and AdColony activity as the interstitial adapter.
        new ManifestDeclarer(this, this.activity).declareManifest();
    }

    @Override
    public final void configure(JSONObject json) throws NetworkConfigException {
        // A null config is rejected with the slot's network name before parsing.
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
     * Requires configure and setActivity first. The request carries options with both the
     * confirmation dialog and the results dialog turned off.
     */
    @Override
    public final void loadAds() throws SdkConfigException {
        this.metadataSetter.initialize(this.activity, this.adapter.configData);
        AdColonyAdOptions options = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);
        AdColony.requestInterstitial(this.adConfig.zone, this.listener, options);
    }

    @Override
    public final boolean hasAds() {
        // Expired ads count as missing, so callers must check this before show.
        return this.listener.ad != null && !this.listener.ad.isExpired();
    }

    /**
     * The reward listener is global, so it is set right before showing to route this ad's reward
     * here. Valid only when hasAds() is true.
     */
    @Override
    public final void show() {
        AdColony.setRewardListener(this.rewardListener);
        this.listener.ad.show();
    }

    @Override
    public final void clearAds() {
        // A different listener may have been installed on AdColony since show; leaving it in place
        // keeps that one's reward routing intact.
        if (AdColony.getRewardListener() == this.rewardListener) {
            AdColony.setRewardListener(null);
        }
        this.listener.clear();
    }

    @Override
    public final void setAdListener(AdLoadListener adListener) {
        this.listener.loadListener = adListener;
    }

    @Override
    public final void setIncentivizedListener(IncentivizedListener incentivizedListener) {
        // Both the reward callback and the shared listener get the same object, so rewards and the
        // listener's callbacks report to one place.
        this.rewardCallback = incentivizedListener;
        this.listener.incentivizedListener = incentivizedListener;
    }

    /**
     * Events are ignored; supportsEvent returns false for every type.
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
