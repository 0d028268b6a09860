/*
 * Adapts the mediation SDK's rewarded ads to IncentivizedAdProvider. loadAds initializes the SDK,
 * registers the listener on the shared rewarded broadcaster, and then either starts a load or
 * reports the availability already known. Listener callbacks record load results in the
 * availability flag and notify the AdErrorHelper bridge. Display events reach the registered
 * IncentivizedListener through EventDispatcher. Every call is keyed on config.instanceId, so
 * configure must have run before loadAds or show.
 */
package unnamed;

import com.bribetra.sdk.ironsource.IronSourceMediationAdapter;
import com.ironsource.mediationsdk.IronSourceBridge;
import com.ironsource.mediationsdk.IronSourceEventListener;
import com.ironsource.mediationsdk.MediationError;

public final class IronSourceRewardedAdapter extends MediationAdapterBase implements IncentivizedAdProvider {

    /**
     * Set through setIncentivizedListener; it receives display, click, close, reward and
     * show-error events.
     */
    private IncentivizedListener rewardCallback = null;

    /**
     * Three states are possible. null means no load result since construction or the last show;
     * true or false is the outcome the listener last saw.
     */
    private Boolean available = null;

    public IronSourceRewardedAdapter(IronSourceMediationAdapter adapter) {
        super(adapter);
    }

    @Override
    public void loadAds() {
        this.adapter.sdkManager.initialize(this.activity);
        this.adapter.sdkManager.rewardedBroadcaster.listeners.add(listener);

        // The first loadAds after construction or a show asks the SDK to load. The result arrives
        // later through onAdReady or onLoadError.
        if (this.available == null) {
            IronSourceBridge.loadAd(this.config.instanceId);
            return;
        }
        
        // The availability state is already set :
        if (IronSourceBridge.isAvailable(this.config.instanceId)) this.bridge.notifyLoaded();
        else this.bridge.notifyFailed();
    }

    @Override
    public void show() {
        // Clearing the flag makes the next loadAds() start a fresh load instead of reporting the
        // old state.
        this.available = null;
        IronSourceBridge.showAd(this.config.instanceId);
    }

    @Override
    public boolean hasAds() {
        // Asks the SDK directly rather than reading the cached flag.
        return IronSourceBridge.isAvailable(this.config.instanceId);
    }

    @Override
    public void clearAds() {
        // Must remove the same listener instance that loadAds() added, or events keep reaching a
        // destroyed adapter.
        this.adapter.sdkManager.rewardedBroadcaster.listeners.remove(listener);
        this.activity = null;
    }

    @Override
    public void setIncentivizedListener(IncentivizedListener incentivizedListener) {
        this.rewardCallback = incentivizedListener;
    }

    /**
     * The broadcaster is shared, so this listener receives events for every instance, and each
     * callback drops events whose instanceId is null or differs from this adapter's. The listener
     * is created once per adapter, so the same instance is both added and removed.
     */
    private IronSourceEventListener listener = new IronSourceEventListener() {

        @Override
        public void onAdReady(String instanceId) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            // Recording the result lets a later loadAds report it straight away without another
            // SDK load.
            available = true;
            bridge.notifyLoaded();
        }

        @Override
        public void onLoadError(String instanceId, MediationError error) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            available = false;
            bridge.notifyFailed();
        }

        @Override
        public void onAdOpened(String instanceId) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            EventDispatcher.dispatch("IronSourceRewardedMediationAdapter.onRewardedVideoAdOpened", rewardCallback, new Action() {
                @Override
                public void run(Object target) {
                    ((IncentivizedListener)target).onAdDisplayed();
                }
            });
        }

        @Override
        public void onAdClosed(String instanceId) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            EventDispatcher.dispatch("IronSourceRewardedMediationAdapter.onRewardedVideoAdClosed", rewardCallback, new Action() {
                @Override
                public void run(Object target) {
                    ((IncentivizedListener)target).onAdHidden(IronSourceRewardedAdapter.this);
                }
            });
        }

        @Override
        public void onShowFailed(String instanceId, final MediationError error) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            // Before reporting a show failure, the SDK error is converted through
            // bridge.convertError.
            EventDispatcher.dispatch("IronSourceRewardedMediationAdapter.onRewardedVideoAdShowFailed", rewardCallback, new Action() {
                @Override
                public void run(Object target) {
                    ((IncentivizedListener)target).onAdDisplayError(IronSourceRewardedAdapter.this, IronSourceRewardedAdapter.this.bridge.convertError(error));
                }
            });
        }

        @Override
        public void onAdClicked(String instanceId) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            EventDispatcher.dispatch("IronSourceRewardedMediationAdapter.onRewardedVideoAdClicked", rewardCallback, new Action() {
                @Override
                public void run(Object target) {
                    ((IncentivizedListener)target).onAdClicked(IronSourceRewardedAdapter.this);
                }
            });
        }

        @Override
        public void onAdShown(String instanceId) {
            if (instanceId == null || !instanceId.equals(config.instanceId)) {
                return;
            }
            // The SDK's shown event is the one that reports the reward, via onAdRewarded.
            EventDispatcher.dispatch("IronSourceRewardedMediationAdapter.onRewardedVideoAdRewarded", rewardCallback, new Action() {
                @Override
                public void run(Object target) {
                    ((IncentivizedListener)target).onAdRewarded();
                }
            });
        }
    };
}
