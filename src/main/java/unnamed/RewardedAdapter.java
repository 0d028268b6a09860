/*
 * Loads and shows an AdMob rewarded video for the mediation slot. The shared rewarded instance
 * reports to the adapter's rewardedVideoListener, and this class's rewardListener is added to it
 * for each load. Load results then reach errorHandler, while display, click and reward events
 * reach the IncentivizedListener. Calls are expected in the order setActivity(), configure(),
 * loadAds(), then show() once hasAds() is true, then clearAds().
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.admob.AdMobMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONObject;

/**
 * Ad Loader for the AdMob mediation.<br/>
 * This class encapsulates the loading logic for the AdMob mediation.
 */
public final class RewardedAdapter implements IncentivizedAdProvider {

    /**
     * Null until beginLoadAd() runs and again after clearAds(), so hasAds() is false in both
     * states.
     */
    private RewardedVideoAd rewardedAd = null;
    private AdRequest adRequest = null;
    private AdMobMediationAdapter mediationAdapter;
    private AdMobUnitConfig adUnitConfig = null;
    /**
     * Receives only the load outcome, loaded or failed; setAdListener() sets the listener it
     * forwards to.
     */
    private AdMobEventDispatcher errorHandler = new AdMobEventDispatcher(this);
    private Activity activity = null;
    /**
     * Display, click and reward events arriving before setIncentivizedListener() are dropped.
     */
    private IncentivizedListener listener = null;

    /**
     * Not set on the SDK instance directly: it hears events only while added to
     * mediationAdapter.rewardedVideoListener.
     */
    private final RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {

        @Override
        public final void onRewardedVideoAdLoaded() {
            RewardedAdapter.this.errorHandler.onLoaded();
        }

        @Override
        public final void onRewardedVideoAdFailedToLoad(int errorCode) {
            RewardedAdapter.this.errorHandler.onError(errorCode);
        }

        @Override
        public final void onRewardedVideoAdOpened() {
            if (RewardedAdapter.this.listener != null) {
                RewardedAdapter.this.listener.onAdDisplayed();
            }
        }

        @Override
        public final void onRewardedVideoAdClosed() {
            if (RewardedAdapter.this.listener != null) {
                RewardedAdapter.this.listener.onAdHidden(RewardedAdapter.this);
            }
        }

        @Override
        public final void onRewarded(RewardItem item) {
            // The RewardItem's type and amount are not passed on.
            if (RewardedAdapter.this.listener != null) {
                RewardedAdapter.this.listener.onAdRewarded();
            }
        }

        @Override
        public final void onRewardedVideoAdLeftApplication() {
            if (RewardedAdapter.this.listener != null) {
                RewardedAdapter.this.listener.onAdClicked(RewardedAdapter.this);
            }
        }

        @Override
        public final void onRewardedVideoStarted() {
        }

        @Override
        public final void onRewardedVideoCompleted() {
        }
    };

    public RewardedAdapter(AdMobMediationAdapter mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    @Override
    public final void validate() throws ManifestException {
        (new ManifestChecker(this, this.activity)).check();
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void configure(JSONObject config) throws NetworkConfigException {
        // The ad unit id is read from "aui"; without it AdMobUnitConfig throws
        // NetworkConfigException.
        this.adUnitConfig = new AdMobUnitConfig(config);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adUnitConfig;
    }

    @Override
    public final void loadAds() throws SdkConfigException {
        beginLoadAd();
    }

    /**
     * Requires setActivity() and configure() to have run first.
     */
    private void beginLoadAd() {
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this.activity);
        // The SDK instance reports to the adapter's shared listener, not to rewardListener.
        this.rewardedAd.setRewardedVideoAdListener(this.mediationAdapter.rewardedVideoListener);

        // The registration made here is undone only by clearAds().
        this.mediationAdapter.rewardedVideoListener.addListener(this.rewardListener);
        // The request is rebuilt on each load, so it carries the current consent and user
        // settings.
        this.adRequest = this.mediationAdapter.getRequestBuilder().buildRequest();
        // The result comes back later through onRewardedVideoAdLoaded() or
        // onRewardedVideoAdFailedToLoad().
        this.rewardedAd.loadAd(this.adUnitConfig.adUnitId, this.adRequest);
    }

    @Override
    public final boolean hasAds() {
        return this.rewardedAd != null && this.rewardedAd.isLoaded();
    }

    @Override
    public final void show() throws SdkConfigException {
        // Assumes loadAds() has run. Call this only when hasAds() returns true.
        rewardedAd.show();
    }

    @Override
    public final void clearAds() {
        // After this, the shared listener no longer forwards to this adapter and hasAds() returns
        // false.
        this.mediationAdapter.rewardedVideoListener.removeListener(this.rewardListener);
        this.rewardedAd = null;
    }

    @Override
    public final void setAdListener(AdLoadListener listener) {
        this.errorHandler.listener = listener;
    }

    @Override
    public final void setIncentivizedListener(IncentivizedListener listener) {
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
