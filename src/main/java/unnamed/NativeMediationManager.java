/*
 * Native-ad mediation manager on top of the shared banner mediation base: it supplies the native
 * format, a network-order loader per transaction and a no-fill error when nothing is ready.
 * getNativeAds gathers ads from the current config's network entries in order, up to the request's
 * maximum, stamps each with this manager and its network, and releases every adapter that
 * contributed none. Clicks from adapters come back through eventListener, which notifies the
 * listener manager and reports the click.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class NativeMediationManager extends AbstractBannerMediationManager {

    private Context context;
    private ConsentSettings request;

    public NativeMediationManager(Context context, IdentityManager config, AdRegistry adRegistry, AdStateListener state, NetworkDetector detector, AdCache cache, MediationNetwork mediationNetwork, LoadingRegistry loadingRegistry, ShownAdRegistry shownAdRegistry, AdLimits adLimits, ConsentConfig consentConfig, SettingsHolder settings, ConsentSettings request) {
        super(config, adRegistry, state, detector, cache, mediationNetwork, loadingRegistry, shownAdRegistry, adLimits, consentConfig, settings);
        this.context = context;
        this.request = request;
    }

    @Override
    public final void validateLoad() throws AdException {}

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final AdUnitRef getAdFormat() {
        return AdUnitRef.NATIVE;
    }

    @Override
    public final void loadAd() throws AdException {
        // The network is handed the options with no result first, so the request sends them.
        this.mediationNetwork.handleResult(false, null, this.request);
        super.loadAd();
    }

    @Override
    public final MediationHost createAdTransaction(MediationConfig config, Identifiers cacheInfo) {
        // Each transaction gets a new loader with a native timer and the per-load limits taken
        // from cacheInfo.
        MediationHost host = new NativeAdNetworkOrderLoader(
            config,
            this.request,
            new NetworkOrderTimerAndroidImpl(
                AdUnitRef.NATIVE,
                null
            ),
            this.consentConfig,
            this,
            cacheInfo.numMaxAdLoads,
            cacheInfo.getAdTypeMaxLoads(AdUnitRef.NATIVE),
            cacheInfo.timeInterstitialLoadPeriod
        );
        host.addListener(this);
        return host;
    }

    @Override
    public final SecondaryAdUnitRef getAdSize() {
        return null;
    }

    @Override
    public final ReportingContext getReadyState() {
        return ReportingContext.IS_READY;
    }

    @Override
    public final void throwReadyException() throws AdException {
        // Not being ready is reported as no fill.
        throw new NoFillException();
    }

    @Override
    public final AdController createAd(boolean reloadOnOrientationChange, AdSlot slot, Context context) {
        // The slot builds the controller from the application context rather than the one passed
        // in.
        return slot.createController(context.getApplicationContext());
    }

    public List<NativeAdEntry> getNativeAds(boolean forRendering) throws AdException {
        MediationConfig config = this.getCurrentConfig();

        List<NativeAdEntry> result = new ArrayList<>();

        Set<AdController> usedAdapter = new HashSet<>();

        Iterator<NetworkEntry> iterator = config.entries.iterator();
        // Entries are visited in config order and the walk stops once the cap is reached. Example:
        // cap 3, first network returns 2 ads, second returns 2: both of the first are kept, the
        // second's first is kept and its other destroyed, and a third network is never asked.
        while (result.size() < this.request.getMaxAds() && iterator.hasNext()) {
            NetworkEntry entry = iterator.next();
            try {
                NativeAdAdapter controller = (NativeAdAdapter) entry.adapter;

                // Set before fetching so clicks on the returned ads reach eventListener;
                // cancelUnusedAds clears it again for adapters that end up unused.
                controller.setImpressionListener(this.eventListener);

                List<NativeAdEntry> ads = controller.getNativeAds();

                for (int i = 0; i < ads.size(); i++) {
                    NativeAdEntry nativeAd = ads.get(i);

                    // Ads past the cap are destroyed at once instead of being returned.
                    if (result.size() < this.request.getMaxAds()) {
                        nativeAd.mediationManager = this;
                        nativeAd.network = entry.getName();
                        nativeAd.loaded = config.filled;
                        result.add(nativeAd);

                        // Recording the adapter keeps cancelUnusedAds from releasing it.
                        usedAdapter.add(controller);
                    } else {
                        nativeAd.destroy();
                    }
                }
            } catch (Throwable t) {
                // A failing entry, including one whose adapter is not a NativeAdAdapter, is logged
                // and reported, and the walk goes on to the next network.
                Logger.error("Error caught while retrieving native ad from network '%s'. Mediation will continue.", entry.getName(), t);
                ErrorReporter.report("NativeAdNetworkMediationManager.getNativeAds", entry.getName(), AdUnitRef.NATIVE, null, t);
            }
        }

        if (forRendering) {
            // The SHOW step is recorded whenever ads are fetched for rendering, even if none were
            // found.
            this.eventTracker.trackLoading(ReportingContext.SHOW, config);
        }

        if (result.size() > 0) {
            if (forRendering){
                ResultSummary summary = new ResultSummary(result);
                Logger.info(summary.format());
            }
        }

        // Every adapter with no kept ad is released: those never asked, those that threw before
        // any ad was kept, and those whose ads were all destroyed. With a cap of zero all adapters
        // are released.
        this.cancelUnusedAds(config, usedAdapter);

        return result;
    }

    private void cancelUnusedAds(MediationConfig config, Set<AdController> usedAdapter) {
        for (NetworkEntry entry : config.entries) {
            if (!usedAdapter.contains(entry.adapter)) {
                this.releaseAd(entry.adapter);
            }
        }
    }

    @Override
    public final void releaseAd(AdController controller) {
        // Native adapters lose the impression listener first, so eventListener no longer hears
        // from them.
        if (controller instanceof NativeAdAdapter) {
            ((NativeAdAdapter)controller).setImpressionListener(null);
        }
        super.releaseAd(controller);
    }

    @Override
    public final void onAllNetworksFailed(MediationConfig config) {
        super.onAllNetworksFailed(config);

        // Records the SHOW step, then reports no fill.
        this.eventTracker.trackLoading(ReportingContext.SHOW, config);

        this.listenerManager.notifyFailed(false, new NoFillException());
    }

    private AdImpressionListener eventListener = new AdImpressionListener() {

        @Override
        public void onAdClicked(NativeAd ad) {
            // Failures here are logged and reported rather than thrown back into the adapter.
            try {
                ((NativeAdEventListenerManager) NativeMediationManager.this.listenerManager).notifyClick((NativeAdEntry) ad);
                // The backend hears of the click unless the ad's adapter reports its own clicks.
                NativeMediationManager.this.eventReporter.sendClick(((NativeAdEntry) ad).parent, false);
            } catch (Throwable t) {
                Logger.error("NativeAdNetworkMediationManager#NativeAdMediationEventListener.onAdClicked", t);
                ErrorReporter.report("NativeAdNetworkMediationManager#NativeAdMediationEventListener.onAdClicked", AdUnitRef.NATIVE, null, t);
            }
        }
    };
}
