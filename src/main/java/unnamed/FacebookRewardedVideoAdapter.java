/*
 * Adapts one Audience Network RewardedVideoAd to the IncentivizedAdProvider interface. setActivity
 * and configure supply the activity and placement id, which loadAds uses to build a fresh ad with
 * adListener attached. Load results go through the AdErrorReporter. Display, click, close, reward
 * and show-time errors go to the IncentivizedListener. adLoaded is reset on each load and set in
 * onAdLoaded, and it decides which side an SDK error goes to.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.facebook.FacebookMediationAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import org.json.JSONObject;

public final class FacebookRewardedVideoAdapter implements IncentivizedAdProvider {

    private Activity activity = null;
    private FacebookMediationAdapter adapter = null;
    private FacebookSettings settings = null;
    /**
     * Null before loadAds and after clearAds. show dereferences it, so show may only follow
     * loadAds.
     */
    private com.facebook.ads.RewardedVideoAd rewardedAd = null;
    /**
     * Tracks onAdLoaded for the current load only; hasAds asks the SDK ad instead of reading this
     * flag.
     */
    private boolean adLoaded = false;
    private AdErrorReporter eventHandler = new AdErrorReporter(this);
    private IncentivizedListener listener = null;

    public FacebookRewardedVideoAdapter(FacebookMediationAdapter adapter) {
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
        // The activity serves as the registrar's Context, so setActivity must come first.
        new FacebookManifestRegistrar(this, this.activity).writeManifest();
    }

    @Override
    public void configure(JSONObject jsonSettings) throws NetworkConfigException {
        if (jsonSettings == null) {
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
        // Needs setActivity and configure first, and replaces any earlier RewardedVideoAd.
        this.adLoaded = false;
        this.rewardedAd = new com.facebook.ads.RewardedVideoAd(this.activity, this.settings.placementId);
        this.rewardedAd.setAdListener(this.adListener);
        this.rewardedAd.loadAd();
    }

    @Override
    public void show() {
        // onAdDisplayed is sent right after show is requested, not from an SDK callback. It
        // therefore fires even if display then fails with onError.
        this.rewardedAd.show();
        if (this.listener != null) {
            this.listener.onAdDisplayed();
        }
    }

    @Override
    public boolean hasAds() {
        return this.rewardedAd != null && this.rewardedAd.isAdLoaded();
    }

    @Override
    public void clearAds() {
        if (this.rewardedAd != null) {
            this.rewardedAd.destroy();
        }
        // After this, hasAds is false and show needs another loadAds.
        this.rewardedAd = null;
    }

    @Override
    public void setEventSink(AdEventSink eventSink) {
        // nothing to do
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        this.eventHandler.listener = listener;
    }

    @Override
    public void setIncentivizedListener(IncentivizedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean supportsEvent(EventType event) {
        return false;
    }

    private RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            // Set before notifying, so any later error for this load is treated as a display
            // error.
            FacebookRewardedVideoAdapter.this.adLoaded = true;
            FacebookRewardedVideoAdapter.this.eventHandler.notifyAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Errors before this load's onAdLoaded are load failures, and later ones are show
            // failures. Each loadAds resets adLoaded.
            if (!FacebookRewardedVideoAdapter.this.adLoaded) {
                FacebookRewardedVideoAdapter.this.eventHandler.onFacebookError(error);
            } else {
                if (FacebookRewardedVideoAdapter.this.listener != null) {
                    FacebookRewardedVideoAdapter.this.listener.onAdDisplayError(FacebookRewardedVideoAdapter.this, FacebookRewardedVideoAdapter.this.eventHandler.toSdkError(error));
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (FacebookRewardedVideoAdapter.this.listener != null) {
                FacebookRewardedVideoAdapter.this.listener.onAdClicked(FacebookRewardedVideoAdapter.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // nothing to do
        }

        @Override
        public void onRewardedVideoClosed() {
            if (FacebookRewardedVideoAdapter.this.listener != null) {
                FacebookRewardedVideoAdapter.this.listener.onAdHidden(FacebookRewardedVideoAdapter.this);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            // The reward is signalled only from this callback. A close without completion sends
            // only onAdHidden.
            if (FacebookRewardedVideoAdapter.this.listener != null) {
                FacebookRewardedVideoAdapter.this.listener.onAdRewarded();
            }
        }
    };

}
