/*
 * Connects one interstitial placement, identified by its configured instance id, to the IronSource
 * demand-only calls. loadAds registers an inner listener with the broadcaster owned by the
 * adapter's SDK manager, initializes the SDK with the current activity and requests a load. The
 * inner listener ignores events for other instance ids and turns the rest into load, display,
 * hide, click and error calls. Load outcomes go to the bridge, and display outcomes go to the
 * BatchAdLoader set through setInterstitialListener. clearAds undoes the registration and drops
 * the activity.
 */
package unnamed;

import com.bribetra.sdk.ironsource.IronSourceMediationAdapter;
import com.ironsource.mediationsdk.DemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.IronSourceBridge;
import com.ironsource.mediationsdk.MediationError;

/**
 * Classe de mediation gérant l'interface avec les interstitiels de la mediation IronSource.
 */
public final class IronSourceInterstitialAdapter extends MediationAdapterBase implements BatchAdListener {
    /**
     * Receives display, hide, click and show-error events. It stays null until
     * setInterstitialListener is called.
     */
    private BatchAdLoader listener = null;
    /**
     * Each callback first compares the event's instance id with this placement's. With adapters
     * for "3" and "7" both registered, an event for "7" reaches only the second one; an event with
     * a null id is ignored.
     */
    private DemandOnlyInterstitialListener eventListener = new DemandOnlyInterstitialListener() {
        @Override
        public final void onAdReady(String instanceId) {
            if (instanceId != null && instanceId.equals(IronSourceInterstitialAdapter.this.config.instanceId)) {
                // A successful load is reported through the bridge, not through the BatchAdLoader.
                IronSourceInterstitialAdapter.this.bridge.notifyLoaded();
            }
        }

        @Override
        public final void onLoadError(String instanceId, final MediationError error) {
            if (instanceId != null && instanceId.equals(IronSourceInterstitialAdapter.this.config.instanceId)) {
                // The SDK error is converted by the bridge before it reaches the bridge's own load
                // listener.
                final AdErrorHelper errorHelper = IronSourceInterstitialAdapter.this.bridge;
                // dispatch takes the target and action separately, so a failing listener cannot
                // break dispatch to the others.
                EventDispatcher.dispatch("IronSourceAdListenerHelper.onLoadError", errorHelper.adLoadListener, new Action() {
                    @Override
                    public final void run(Object target) {
                        ((AdLoadListener) target).onAdLoadFailed(errorHelper.convertError(error));
                    }
                });
            }
        }

        @Override
        public final void onAdOpened(String instanceId) {
            if (instanceId != null && instanceId.equals(IronSourceInterstitialAdapter.this.config.instanceId)) {
                // Forwarded to the BatchAdLoader set through setInterstitialListener; if it was
                // never set, dispatch skips it.
                EventDispatcher.dispatch("IronSourceInterstitialMediationAdapter.onInterstitialAdOpened", IronSourceInterstitialAdapter.this.listener, new Action() {
                    @Override
                    public final void run(Object target) {
                        ((BatchAdLoader) target).onAdDisplayed();
                    }
                });
            }
        }

        @Override
        public final void onAdClosed(String instanceId) {
            if (instanceId != null && instanceId.equals(IronSourceInterstitialAdapter.this.config.instanceId)) {
                // The adapter itself is passed with the event, as on the click and show-error
                // paths.
                EventDispatcher.dispatch("IronSourceInterstitialMediationAdapter.onInterstitialAdClosed", IronSourceInterstitialAdapter.this.listener, new Action() {
                    @Override
                    public final void run(Object target) {
                        ((BatchAdLoader) target).onAdHidden(IronSourceInterstitialAdapter.this);
                    }
                });
            }
        }

        @Override
        public final void onShowFailed(String instanceId, final MediationError error) {
            if (instanceId != null && instanceId.equals(IronSourceInterstitialAdapter.this.config.instanceId)) {
                EventDispatcher.dispatch("IronSourceInterstitialMediationAdapter.onInterstitialAdShowFailed", IronSourceInterstitialAdapter.this.listener, new Action() {
                    @Override
                    public final void run(Object target) {
                        ((BatchAdLoader) target).onAdDisplayError(IronSourceInterstitialAdapter.this, IronSourceInterstitialAdapter.this.bridge.convertError(error));
                    }
                });
            }
        }

        @Override
        public final void onAdClicked(String instanceId) {
            if (instanceId != null && instanceId.equals(IronSourceInterstitialAdapter.this.config.instanceId)) {
                EventDispatcher.dispatch("IronSourceInterstitialMediationAdapter.onInterstitialAdClicked", IronSourceInterstitialAdapter.this.listener, new Action() {
                    @Override
                    public final void run(Object target) {
                        ((BatchAdLoader) target).onAdClicked(IronSourceInterstitialAdapter.this);
                    }
                });
            }
        }
    };

    public IronSourceInterstitialAdapter(IronSourceMediationAdapter adapter) {
        super(adapter);
    }

    @Override
    public final void loadAds() {
        // The listener is registered before initialize and the load request, so the ready or error
        // callback for this load finds it already in the list.
        this.adapter.sdkManager.interstitialBroadcaster.listeners.add(this.eventListener);
        this.adapter.sdkManager.initialize(this.activity);
        IronSourceBridge.loadInterstitial(this.config.instanceId);
    }

    @Override
    public final void show() {
        // Goes straight to the SDK by instance id. The outcome arrives later through the open,
        // close or show-failed callbacks.
        IronSourceBridge.showInterstitial(this.config.instanceId);
    }

    @Override
    public final boolean hasAds() {
        // Readiness is asked of the SDK on each call rather than tracked from onAdReady.
        return IronSourceBridge.isInterstitialReady(this.config.instanceId);
    }

    @Override
    public final void clearAds() {
        // Must pair with loadAds, otherwise the shared singleton keeps a reference to this adapter.
        this.adapter.sdkManager.interstitialBroadcaster.listeners.remove(this.eventListener);
        this.activity = null;
    }

    @Override
    public final void setInterstitialListener(BatchAdLoader listener) {
        // Replaces any earlier loader, so only the latest one receives later display events.
        this.listener = listener;
    }
}
