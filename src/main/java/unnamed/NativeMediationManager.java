package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Mediation manager for native ads: gathers ads from network adapters up to the configured maximum
 * and releases adapters whose ads are not used.
 */
public final class NativeMediationManager extends AbstractBannerMediationManager {

    private Context context;
    private MediationOptions mediationConfig;

    public NativeMediationManager(Context context, IdentityManager config, AdRequestFactory requestFactory, AdStateListener state, NetworkDetector detector, AdCache cache, MediationNetwork mediationNetwork, LoadingRegistry loadingRegistry, ShownAdRegistry shownAdRegistry, AdDisplayTracker adTracker, ConsentConfig consentConfig, SettingsHolder settings, MediationOptions mediationConfig) {
        super(config, requestFactory, state, detector, cache, mediationNetwork, loadingRegistry, shownAdRegistry, adTracker, consentConfig, settings);
        this.context = context;
        this.mediationConfig = mediationConfig;
    }

    @Override
    public final void validate() throws AdException {}

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final AdUnitRef getAdUnitRef() {
        return AdUnitRef.NATIVE;
    }

    @Override
    public final void fetchAds() {
        // No request is made here; the network is handed the options with no result.
        this.network.handleResult(false, null, this.mediationConfig);
    }

    @Override
    public final MediationHost createHost(MediationConfig config, Identifiers cacheInfo) {
        MediationHost host = new NetworkOrderLoader2(
            config,
            this.mediationConfig,
            new NetworkOrderTimerAndroidImpl(
                AdUnitRef.NATIVE,
                null
            ),
            this.adCache,
            this,
            cacheInfo.placementId,
            cacheInfo.getAdUnit(AdUnitRef.NATIVE),
            cacheInfo.maxAge
        );
        host.addListener(this);
        return host;
    }

    @Override
    public final SecondaryAdUnitRef getSecondaryAdUnit() {
        return null;
    }

    @Override
    public final MediationEvent getReadyEvent() {
        return MediationEvent.IS_READY;
    }

    @Override
    public final AdController createController(boolean preload, AdSlot slot, Context context) {
        // The application context is used so the controller does not hold the caller's context.
        return slot.createController(context.getApplicationContext());
    }

    /**
     * Adapters are read in config order until getMaxAds ads are collected. Ads beyond the cap are
     * destroyed, and adapters that contribute nothing are released afterwards.
     */
    public List<NativeAdEntry> getNativeAds(boolean forRendering) throws AdException {
        MediationConfig config = this.getConfig();

        List<NativeAdEntry> result = new ArrayList<>();

        Set<AdController> usedAdapter = new HashSet<>();

        Iterator<NetworkEntry> iterator = config.networks.iterator();
        while (result.size() < this.mediationConfig.getMaxAds() && iterator.hasNext()) {
            NetworkEntry host = iterator.next();
            try {
                NativeAdAdapter controller = (NativeAdAdapter) host.adapter;

                // Set before getAds so clicks on returned ads reach eventListener.
                controller.setImpressionListener(this.eventListener);

                List<NativeAdEntry> ads = controller.getAds();

                for (int i = 0; i < ads.size(); i++) {
                    NativeAdEntry nativeAd = ads.get(i);

                    // Rechecked per ad because one adapter may return more than the remaining
                    // room; with a max of 3 and 2 already taken, only one ad from a list of four
                    // is kept.
                    if (result.size() < this.mediationConfig.getMaxAds()) {
                        nativeAd.videoAsset = this;
                        nativeAd.network = host.getNetwork();
                        nativeAd.media = config.getMedia(host);
                        nativeAd.loaded = config.loaded;
                        result.add(nativeAd);

                        // An adapter whose ads were all destroyed is never added here, so
                        // cancelUnusedAds releases it.
                        usedAdapter.add(controller);
                    } else {
                        nativeAd.destroy();
                    }
                }
            } catch (Throwable t) {
                Logger.error("Error caught while retrieving native ad from network '%s'. Mediation will continue.", host.getNetwork(), t);
                ErrorReporter.report("NativeAdNetworkMediationManager.getNativeAds", host.adUnitId, AdUnitRef.NATIVE, null, t);
            }
        }

        if (forRendering) {
            this.eventRecorder.beginEvent(MediationEvent.SHOW, config);
        }

        if (result.size() > 0) {
            if (forRendering){
                ResultSummary summary = new ResultSummary(result);
                Logger.info(summary.format());
            }
        }

        // Runs even when the result is empty, releasing every adapter in that case.
        this.cancelUnusedAds(config, usedAdapter);

        return result;
    }

    private void cancelUnusedAds(MediationConfig config, Set<AdController> usedAdapter) {
        for (NetworkEntry host : config.networks) {
            if (!usedAdapter.contains(host.adapter)) {
                this.releaseAd(host.adapter);
            }
        }
    }

    @Override
    public final void releaseController(AdController controller) {
        // Detaching the listener stops clicks on a released adapter from reaching this manager.
        if (controller instanceof NativeAdAdapter) {
            ((NativeAdAdapter)controller).setImpressionListener((AdImpressionListener) null);
        }
    }

    @Override
    public final void onMediationFinished(MediationConfig config) {
        super.onMediationFinished(config);

        // Records a SHOW event that starts and ends at once, then reports no fill.
        this.eventRecorder.beginEvent(MediationEvent.SHOW, config);
        this.eventRecorder.endEvent(MediationEvent.SHOW, config);

        NativeEventManager eventManager = (NativeEventManager) this.eventManager;
        eventManager.notifyNoFill(false, new NoFillException());
    }

    private AdImpressionListener eventListener = new AdImpressionListener() {

        @Override
        public void onAdClicked(NativeAd ad) {
            try {
                ((NativeEventManager) NativeMediationManager.this.eventManager).notifyClick((NativeAdEntry) ad);
                // The clicked ad's parent is released from the pool right after the click is
                // reported.
                NativeMediationManager.this.adPool.release(((NativeAdEntry) ad).parent, false);
            } catch (Throwable t) {
                Logger.error("NativeAdNetworkMediationManager#NativeAdMediationEventListener.onAdClicked", t);
                ErrorReporter.report("NativeAdNetworkMediationManager#NativeAdMediationEventListener.onAdClicked", AdUnitRef.NATIVE, null, t);
            }
        }
    };
}
