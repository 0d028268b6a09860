package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * Base of the mediation managers: asks the backend for the ad type's mediation config through its
 * MediationNetwork, creates each network's adapter in the config's order and hands the config to
 * the loader, which loads the networks with their timeouts. Its state listener hears the results.
 */
public abstract class AbstractBannerMediationManager implements PlacementInfo, NetworkOrderLoaderListener, MediationNetwork.NetworkListener {
    protected final IdentityManager identityManager;
    protected final AdRegistry adRegistry;
    protected final AdStateListener listenerManager;
    protected final NetworkDetector networkDetector;
    protected final AdCache adCache;
    protected final MediationNetwork mediationNetwork;
    protected final LoadingRegistry loadingRegistry;
    protected final ShownAdRegistry shownRegistry;
    protected final AdLimits adLimits;
    protected final ConsentConfig consentConfig;
    protected final SettingsHolder settingsHolder;
    /**
     * Sends the impression and click reports.
     */
    protected final AdEventReporter eventReporter;
    /**
     * Sends the fill and loading-status reports.
     */
    protected final EventTracker eventTracker;

    /**
     * The config being loaded, or loaded and not shown yet.
     */
    public MediationConfig currentMediationConfig = null;
    /**
     * The config whose ad is on screen, until finishAd.
     */
    private MediationConfig shownConfig = null;
    /**
     * True from loadAd until onRequest or onResult answers. While it is set, load does not send a
     * second config request.
     */
    private boolean requesting = false;
    /**
     * Set by destroy. After that, load and onRequest do nothing.
     */
    public boolean destroyed = false;

    protected AbstractBannerMediationManager(IdentityManager identityManager, AdRegistry adRegistry, AdStateListener listenerManager,
                                             NetworkDetector networkDetector, AdCache adCache, MediationNetwork mediationNetwork,
                                             LoadingRegistry loadingRegistry, ShownAdRegistry shownAdRegistry, AdLimits adLimits,
                                             ConsentConfig consentConfig, SettingsHolder settingsHolder) {
        this.identityManager = identityManager;
        this.adRegistry = adRegistry;
        this.listenerManager = listenerManager;
        this.networkDetector = networkDetector;
        this.adCache = adCache;
        this.mediationNetwork = mediationNetwork;
        this.loadingRegistry = loadingRegistry;
        this.shownRegistry = shownAdRegistry;
        this.adLimits = adLimits;
        this.consentConfig = consentConfig;
        this.settingsHolder = settingsHolder;
        // getAdFormat is called from this constructor, before a subclass's own fields are set.
        // Subclasses must answer it without those fields.
        this.eventReporter = new AdEventReporter(getAdFormat());
        this.eventTracker = new EventTracker(identityManager, this.eventReporter);
        // This manager hears the backend's answers through onRequest and onResult.
        mediationNetwork.setListener(this);
    }

    public abstract AdUnitRef getAdFormat();

    public abstract SecondaryAdUnitRef getAdSize();

    public abstract ReportingContext getReadyState();

    /**
     * The network's adapter for this ad type, from its slot.
     */
    public abstract AdController createAd(boolean reloadOnOrientationChange, AdSlot slot, Context context);

    /**
     * Thrown when there is no config to show from.
     */
    public abstract void throwReadyException() throws AdException;

    public void validateLoad() throws AdException {
    }

    public void validateShow() throws AdException {
    }

    /**
     * Sets this manager as the adapter's show listener.
     */
    public void attachListener(AdController adController) {
    }

    /**
     * Starts a load unless one runs or a loaded ad waits to be shown.
     */
    public void load() throws AdException {
        if (this.destroyed) {
            return;
        }
        validateLoad();
        MediationConfig config = this.currentMediationConfig;
        // A request in flight, an active config, or a loaded network waiting to be shown each make
        // this call a no-op.
        if (this.requesting || MediationConfig.isActive(config) || hasLoadedNetwork(config)) {
            return;
        }
        loadAd();
    }

    public void loadAd() throws AdException {
        // The old loader is released before the new request, so its timer cannot tick into the new
        // config.
        prepare();
        this.requesting = true;
        this.mediationNetwork.load();
    }

    /**
     * Drops the previous config and stops its loader.
     */
    public void prepare() throws AdException {
        MediationConfig config = this.currentMediationConfig;
        this.currentMediationConfig = null;
        if (config != null && config.loadTracker != null) {
            ((AbstractLoader<?>) config.loadTracker).release();
        }
    }

    /**
     * The backend's config: each network's slot is configured from the network's block of the
     * config block ("c"), its adapter from its entry; the bids that the limits leave out are
     * dropped, then the loader runs the rest in order.
     */
    @Override
    public void onRequest(MediationConfig config) {
        // Cleared before the destroyed check, so a late answer after destroy still ends the
        // request.
        this.requesting = false;
        if (this.destroyed) {
            return;
        }
        config.placementKey = getAdFormat();
        this.shownRegistry.removeShownAds(config);
        // Networks without a usable adapter leave the config, so the loader never runs them. The
        // iterator's remove keeps the loop valid while removing.
        for (Iterator<NetworkEntry> iterator = config.entries.iterator(); iterator.hasNext(); ) {
            NetworkEntry entry = iterator.next();
            entry.adapter = createAdapter(entry);
            if (entry.adapter == null) {
                iterator.remove();
            }
        }
        new BidFilter(getAdFormat(), this.adLimits).filterLosingBids(config, System.currentTimeMillis());
        // Set before the loader is built. The loader registers itself as config.loadTracker, which
        // prepare and finishAd release.
        this.currentMediationConfig = config;
        createAdTransaction(config, this.identityManager.getConfig(true, true)).load();
    }

    private AdController createAdapter(NetworkEntry entry) {
        AdSlot slot = this.networkDetector.getNetwork(entry.name);
        // An unknown or deactivated network is skipped and logged, not reported.
        if (slot == null || this.adRegistry.isDeactivated(entry.name)) {
            Logger.warn("Network '%s' is not available. Mediation will continue.", entry.name);
            return null;
        }
        // Any Throwable from a network's code is caught, so one broken network leaves the others
        // to load.
        try {
            slot.configure(getContext(), this.identityManager.getConfig(true, true).getNetworkConfig(entry.name));
            AdController adController = createAd(false, slot, getContext());
            if (adController == null) {
                return null;
            }
            adController.configure(entry.json);
            adController.validate();
            // Read after configure, so the entry gets the slot's configured settings.
            entry.adConfig = slot.getConfig();
            attachListener(adController);
            return adController;
        } catch (Throwable t) {
            Logger.error("Error caught when creating ad from network '%s'. Mediation will continue.", entry.name, t);
            ErrorReporter.report("AbstractBannerMediationManager.createAdapter", entry.name, getAdFormat(), getAdSize(), t);
            return null;
        }
    }

    /**
     * The config request failed: the app hears no fill, or the backend's own code.
     */
    @Override
    public void onResult(boolean loaded, AdException error) {
        this.requesting = false;
        // A loaded result does nothing here. The config arrives through onRequest.
        if (!loaded && error instanceof NoFillException) {
            onNoFill();
        } else if (!loaded) {
            this.listenerManager.notifyFailed(false, error);
        }
    }

    /**
     * The loader for a config; its timer ticks the networks' timeouts.
     */
    public MediationHost createAdTransaction(MediationConfig mediationConfig, Identifiers info) {
        NetworkOrderLoader loader = new NetworkOrderLoader(
                mediationConfig,
                new NetworkOrderTimerAndroidImpl(getAdFormat(), getAdSize()),
                this.consentConfig,
                this,
                this.loadingRegistry,
                info.numMaxAdLoads,
                info.getAdTypeMaxLoads(getAdFormat()),
                info.timeInterstitialLoadPeriod);
        // This manager hears the order's start, network states and end.
        loader.addListener(this);
        return loader;
    }

    /**
     * The config to show from.
     */
    public MediationConfig getCurrentConfig() throws AdException {
        validateShow();
        MediationConfig config = this.currentMediationConfig;
        if (config == null) {
            // throwReadyException is expected to throw. If it returns, null is returned.
            throwReadyException();
        }
        return config;
    }

    public boolean isReady() {
        MediationConfig config = this.currentMediationConfig;
        if (config == null) {
            return false;
        }
        // Fill is tracked on every call with a config, even when the answer is false.
        this.eventTracker.trackFill(getReadyState(), config);
        Identifiers cacheInfo = this.identityManager.getConfig(true, true);
        // A null Identifiers skips the restriction check and does not block showing.
        return isReadyToShow(config) && hasLoadedNetwork(config)
                && (cacheInfo == null || canShowWithRestrictions(config, cacheInfo));
    }

    protected boolean isReadyToShow(MediationConfig config) {
        return MediationConfig.isValid(config);
    }

    protected boolean canShowWithRestrictions(MediationConfig config, Identifiers cacheInfo) {
        return checkRestrictions(config, cacheInfo);
    }

    /**
     * True when a loaded network has not been deactivated.
     */
    protected final boolean checkRestrictions(MediationConfig config, Identifiers cacheInfo) {
        // One non-deactivated entry is enough. cacheInfo is not read here.
        NetworkEntryIterator it = config.getEntries();
        while (it.hasNext()) {
            if (!this.adRegistry.isDeactivated(it.nextEntry().name)) {
                return true;
            }
        }
        return false;
    }

    protected final void markFallback(MediationConfig config) {
        config.settings.fallback = true;
    }

    private static boolean hasLoadedNetwork(MediationConfig config) {
        // A null config counts as nothing loaded.
        return config != null && config.getEntries().hasNext();
    }

    /**
     * The network expected to show next: the first loaded one.
     */
    public String getNetworkName() {
        MediationConfig config = this.currentMediationConfig;
        if (config == null) {
            return null;
        }
        NetworkEntryIterator it = config.getEntries();
        return it.hasNext() ? it.nextEntry().getName() : null;
    }

    /**
     * Networks that were offered and showed nothing are not offered again.
     */
    protected final void reportFailures(MediationConfig config, List<NetworkEntry> failedNetworks) {
        for (NetworkEntry entry : failedNetworks) {
            Logger.warn("Network '%s' did not show an ad.", entry.getName());
            // Needs config.loadTracker to be set. The ERROR state keeps the network from being
            // offered again.
            config.loadTracker.getState(entry).setState(LoadState.ERROR);
        }
    }

    /**
     * The ad of the config is on screen: the config is used up.
     */
    protected void showOn(MediationConfig config, AdController adController) {
        this.eventTracker.trackLoading(ReportingContext.SHOW, config);
        this.shownConfig = config;
        // Cleared only when it is the same config, so a config loaded meanwhile is kept.
        if (this.currentMediationConfig == config) {
            this.currentMediationConfig = null;
        }
        notifyAdInfo();
    }

    /**
     * The ad on screen is over: its loader stops; with reload a new load starts.
     */
    protected final void finishAd(MediationConfig config, boolean reload) {
        // A null config means the one on screen.
        MediationConfig finished = config != null ? config : this.shownConfig;
        this.shownConfig = null;
        if (finished != null && finished.loadTracker != null) {
            ((AbstractLoader<?>) finished.loadTracker).release();
        }
        if (reload) {
            try {
                // load skips while a config is loading or loaded, so a reload only starts a
                // request when nothing waits. Failures are logged, not thrown.
                load();
            } catch (AdException e) {
                e.log();
            }
        }
    }

    protected final void detachAd(AdController adController) {
        if (adController != null) {
            releaseAd(adController);
        }
    }

    public void releaseAd(AdController adController) {
        adController.clearAds();
    }

    public void notifyAdInfo() {
    }

    protected void onNoFill() {
        this.listenerManager.notifyFailed(false, new NoFillException());
    }

    protected void resetMediation() {
        this.mediationNetwork.handleResult(false, null, null);
    }

    public void destroy() {
        // Set first, so answers arriving during or after teardown are ignored.
        this.destroyed = true;
        prepareQuietly();
        resetMediation();
    }

    private void prepareQuietly() {
        try {
            prepare();
        } catch (AdException e) {
            e.log();
        }
    }

    public void onAdReady(MediationConfig config) {
        this.listenerManager.notifyReady(false);
    }

    public void onAllNetworksFailed(MediationConfig mediationConfig) {
        Logger.info("No network filled the %s config.", getAdFormat());
    }

    @Override
    public void onNetworkLoaded(MediationConfig mediationConfig, NetworkEntry network) {
    }

    @Override
    public void onNetworkError(NetworkEntry network) {
    }

    @Override
    public void onStateChanged(NetworkEntry network, LoadState loadState) {
    }

    @Override
    public void onOrderStart(MediationConfig mediationConfig) {
    }

    @Override
    public void onOrderEnd(MediationConfig mediationConfig) {
        // Tracked before the listener calls, using the filled flag the loader set just before.
        this.eventTracker.trackLoading(getReadyState(), mediationConfig);
        if (mediationConfig.filled) {
            onAdReady(mediationConfig);
        } else {
            onAllNetworksFailed(mediationConfig);
        }
    }
}
