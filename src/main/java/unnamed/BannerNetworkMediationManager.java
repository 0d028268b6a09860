/*
 * Mediates banner ads by building one filtered network-order loader per transaction, then walking
 * the current config's network entries to find the first one whose adapter yields a view, which
 * for auto-sized banners must also pass a height check. It reports impressions, rejected entries
 * and fill to the tracking components. A filter mode is shared by this manager, the BannerManager
 * and the live loader: restart turns filtering on, loadAndShow turns it off, and onAdReady may
 * turn it off when the identifiers came from cache. Clicks on the shown container are posted to
 * the banner manager's main handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.List;

import unnamed.NetworkOrderLoaderWithFilter.FilterMode;

public final class BannerNetworkMediationManager extends AbstractBannerMediationManager {
    /**
     * Stays null until setAdSize is called; getAdSize then returns null, and showAdView treats
     * only the BANNER_AUTO instance as auto-sized.
     */
    private BannerSize adSize = null;

    /**
     * Filter mode applied to the loader of the next transaction.
     */
    private int filterMode = FilterMode.ENABLED;

    /**
     * Package-visible; receives the filter mode, failure notifications and click tasks from this
     * manager.
     */
    BannerManager bannerManager = null;
    /**
     * Adapter whose view was last shown. showAdView sets it and destroy clears it. notifyAdInfo
     * and getExpectedView fall back to it when no config is current.
     */
    private AdController currentNetworkAd = null;

    /**
     * Set only on a successful show and never cleared by showAdView, so after a failed show it
     * still names the earlier network.
     */
    public String currentNetworkName = null;

    /**
     * Limits reportShowError to one failure notification; showAdView resets it after an ad is
     * shown.
     */
    private boolean errorReported = false;

    public BannerNetworkMediationManager(Context context,
                                         final IdentityManager identityManager,
                                         AdRegistry adRegistry,
                                         BannerManager bannerManager,
                                         NetworkDetector detector,
                                         AdCache adCache,
                                         MediationNetwork mediationNetwork,
                                         LoadingRegistry loadingRegistry,
                                         ShownAdRegistry shownAdRegistry,
                                         AdLimits adLimits,
                                         ConsentConfig consentConfig,
                                         SettingsHolder settingsHolder) {
        super(identityManager,
                adRegistry,
                bannerManager,
                detector,
                adCache,
                mediationNetwork,
                loadingRegistry,
                shownAdRegistry,
                adLimits,
                consentConfig,
                settingsHolder);

        // The context is not passed to the super constructor, so it is kept here for ad views,
        // height checks and the debug wrapper.
        this.context = context;
        this.bannerManager = bannerManager;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public AdUnitRef getAdFormat() {
        return AdUnitRef.BANNER;
    }

    @Override
    public SecondaryAdUnitRef getAdSize() {
        // A null size is passed on as is, both to the loader timer in createAdTransaction and to
        // error reports.
        if (this.adSize == null) {
            return null;
        }
        return this.adSize.size;
    }

    private Context context;

    /**
     * @param adSize Set the banner ad size for this View.
     */
    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
        if (adSize != null) {
            // A null size leaves the event reporter's session info and the mediation network's
            // size at their earlier values.
            this.eventReporter.sessionInfo = adSize.size;
            this.mediationNetwork.setAdSize(adSize.size);
        }
    }

    /**
     * Updates this manager's copy and the banner manager's copy, but not a loader that is already
     * running.
     */
    private void setFilterMode(int mode) {
        this.filterMode = mode;
        this.bannerManager.filterMode = mode;
    }

    @Override
    public void notifyAdInfo() {
        // Reports success with the shown network's name when an ad is shown, and failure
        // otherwise.
        if (currentNetworkAd != null) {
            this.mediationNetwork.handleResult(true, this.currentNetworkAd.getSlot().getNetworkName(), null);
        } else {
            this.mediationNetwork.handleResult(false, null, null);
        }
    }

    @Override
    public MediationHost createAdTransaction(MediationConfig mediationConfig, Identifiers info) {
        // The loader takes the overall and banner-specific load limits and the load period from
        // the identifiers.
        NetworkOrderLoaderWithFilter loader = new NetworkOrderLoaderWithFilter(
                mediationConfig,
                new NetworkOrderTimerAndroidImpl(AdUnitRef.BANNER, this.getAdSize()),
                this.consentConfig,
                this,
                this.loadingRegistry,
                info.numMaxAdLoads,
                info.getAdTypeMaxLoads(AdUnitRef.BANNER),
                info.timeInterstitialLoadPeriod);
        // The filter mode is read when the transaction is created, so later setFilterMode calls do
        // not reach it; loadAndShow and onAdReady patch the live loader directly.
        loader.filterMode = this.filterMode;
        loader.addListener(this);
        return loader;
    }

    @Override
    public AdController createAd(boolean reloadOnOrientationChange, AdSlot slot, Context context) {
        // The slot builds the view-based controller with the current size, which may be null.
        return slot.createView(context, this.adSize, reloadOnOrientationChange);
    }

    @Override
    public ReportingContext getReadyState() {
        return ReportingContext.IS_READY;
    }

    public void restart() throws AdException {
        // Filtering is turned on before loading, so any transaction created afterwards copies
        // ENABLED.
        this.setFilterMode(FilterMode.ENABLED);

        super.load();
    }

    /**
     * Load an ad, for immediate display
     *
     * @param ifNeeded Whether to skip loading when the mediation network reports it is already loaded.
     */
    public void loadAndShow(boolean ifNeeded) throws AdException {
        // Turned off before the branch, so both paths see DISABLED: the active loader is patched
        // in place, or a new transaction copies the mode.
        this.setFilterMode(FilterMode.DISABLED);

        MediationConfig currentConfig = this.currentMediationConfig;

        if (MediationConfig.isActive(currentConfig)) {
            // The cast relies on loadTracker having been built by createAdTransaction.
            NetworkOrderLoaderWithFilter loader = (NetworkOrderLoaderWithFilter) currentConfig.loadTracker;
            loader.filterMode = this.filterMode;
            currentConfig.loadTracker.refreshOrder();
        } else {
            // With ifNeeded, an already loaded network makes this call a no-op.
            if (ifNeeded && this.mediationNetwork.isLoaded()) {
                return;
            }

            load();
        }
    }

    /**
     * Retrieve the active ad view as soon as available.
     */
    public View getExpectedView() {
        // Null is returned when destroyed, when no entry matches, or when reading the view fails.
        View view = null;

        if (this.destroyed) {
            return view;
        }

        MediationConfig currentConfig = this.currentMediationConfig;
        AdContainer controller = null;

        if (currentConfig != null) {
            // With a current config, only the first entry in one of these states is used; if none
            // matches, the result is null even when an ad is already shown.
            List<LoadState> states = Arrays.asList(new LoadState[]{LoadState.LOADING, LoadState.WAITING, LoadState.WAITING_FOR_RESPONSE,
                    LoadState.WAITING_FOR_OTHER_AD_TYPE, LoadState.TIMEOUT});
            NetworkEntryIterator entries = new NetworkEntryIterator(currentConfig, states);
            if (entries.hasNext()) {
                NetworkEntry networkEntry = entries.nextEntry();
                controller = (AdContainer) networkEntry.adapter;
            }
        } else if (currentNetworkAd != null) {
            controller = (AdContainer) currentNetworkAd;
        }
        if (controller != null) {
            String networkName = null;
            // A failure in getSlot leaves networkName null in the error report; the view stays
            // null.
            try {
                networkName = controller.getSlot().getNetworkName();
                view = controller.getView();
            } catch (Throwable t) {
                ErrorReporter.report("AbstractNetworkMediationManager.getExpectedView", networkName, AdUnitRef.BANNER, this.getAdSize(), t);
            }
        }

        return view;
    }

    /**
     * Instantiate and return a view with an ad already loaded (or on the point of being loaded)
     */
    public View showAdView() throws AdException {
        MediationConfig config = this.getCurrentConfig();
        // The previous ad is detached and forgotten, so the loop starts with no shown ad; if no
        // entry yields a view, currentNetworkAd stays null.
        this.detachAd(this.currentNetworkAd);
        this.currentNetworkAd = null;
        boolean ok = true;
        View networkView = null;
        int shown = 0;
        boolean isAutoSized = this.adSize == BannerSize.BANNER_AUTO;

        NetworkEntryIterator it = config.getEntries();

        // Stops at the first entry that yields an acceptable view, so later entries are not
        // visited.
        while (this.currentNetworkAd == null && (it.hasNext())) {
            NetworkEntry entry = it.nextEntry();
            networkView = null;
            ok = true;
            try {
                ((AdContainer) entry.adapter).setContainerListener(this.mediationEventListener);
                networkView = ((AdContainer) entry.adapter).createAdView();
            } catch (Throwable t) {
                Logger.error("Error caught while displaying ad from network '%s'. Mediation will continue.", entry.getName(), t);
                ErrorReporter.report("AbstractNetworkMediationManager.show", entry.name, AdUnitRef.BANNER, this.getAdSize(), t);
            }
            // Each entry starts without a view, so no earlier entry's view is credited to it.
            if (isAutoSized && networkView != null) {
                try {
                    // For an auto-sized banner whose check returns false, the view is discarded
                    // and the loop moves on to the next entry.
                    ok = ((AdContainer) entry.adapter).checkHeight(this.context, networkView, entry.name);
                } catch (Exception error) {
                    // a failing height check does not prevent the display
                    Logger.warn("BannerNetworkMediationManager, exception is caught while checking is banner height ok. For the network: " + entry.getName() + ".\nException: " + error.toString());
                    ok = true;
                }
            }
            if (networkView != null && ok) {
                // With debugging on, the returned view is the wrapper, not the network's own view.
                networkView = addDebugButton(networkView, entry);
                this.currentNetworkAd = entry.adapter;
                this.currentNetworkName = entry.getName();
                this.eventReporter.sendImpression(config, this.currentNetworkAd, null, null);
                this.adRegistry.record(entry.getName(), AdUnitRef.BANNER, this.getAdSize());
                // A nonzero count selects the success branch below.
                shown++;
            }
        }

        // Entries that the iterator handed out and that showed nothing are recorded as rejected.
        if (it.failedNetworks.size() > 0) {
            this.reportFailures(config, it.failedNetworks);
        }

        // Fill is tracked for SHOW whether or not anything was shown.
        this.eventTracker.trackFill(ReportingContext.SHOW, config);

        // With nothing shown, a no-fill loader raises NoFillException; otherwise the loader
        // restarts if some entry failed to show and CurrentlyCachingException is raised.
        if (shown == 0) {
            if (config.loadTracker.hasNoFill()) {
                throw new NoFillException();
            } else {
                if (it.failedNetworks.size() > 0) {
                    config.loadTracker.refreshOrder();
                }
                throw new CurrentlyCachingException();
            }
        } else {
            if (this.currentNetworkAd != null) {
                Logger.info(new AdLogMessage(AdUnitRef.BANNER, this.currentNetworkAd).build());
            }
            // Lets reportShowError notify again on the next failure.
            this.errorReported = false;
            this.showOn(config, this.currentNetworkAd);
        }

        return networkView;
    }

    /**
     * When debugging is on, wraps the view in a RelativeLayout with a settings button top-right
     * that reports clicks with the network name and its config entry; on error the bare view is returned.
     */
    private View addDebugButton(View networkView, NetworkEntry entry) {
        if (!DebugFlags.isDebugEnabled(this.identityManager)) {
            return networkView;
        }

        RelativeLayout view = new RelativeLayout(this.context);
        try {
            RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (networkView.getLayoutParams() != null) {
                // The wrapper takes over the network view's layout params so it occupies the same
                // space, while the network view inside uses wrap_content.
                view.setLayoutParams(networkView.getLayoutParams());
            }

            final String networkName;
            final Object details;

            // The name and the entry's json are captured now for the click handler.
            networkName = entry.adapter.getSlot().getNetworkName();
            details = entry.json;

            ImageView button = new ImageView(this.context);
            RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            button.setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.white));
            buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            button.setImageDrawable(this.context.getResources().getDrawable(android.R.drawable.ic_menu_preferences));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsReporter.report(networkName, details);
                }
            });
            // The network view is added before the button, so the button is drawn above it.
            view.addView(networkView, containerLayout);
            view.addView(button, buttonLayout);
            return view;
        } catch (Exception error) {
            Logger.error("Exception during addition of debug button", error);
        }

        return networkView;
    }

    @Override
    public void throwReadyException() throws AdException {
        // Every call throws UnsupportedAdException.
        throw new UnsupportedAdException();
    }

    @Override
    public void releaseAd(AdController ad) {
        // Only AdContainer adapters have their listener removed; other controllers are left
        // untouched.
        if (ad instanceof AdContainer) {
            ((AdContainer) ad).setContainerListener(null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if (this.currentNetworkAd != null) {
            // The shown ad's ads are cleared after the base teardown and the reference is dropped.
            this.currentNetworkAd.clearAds();
            this.currentNetworkAd = null;
        }
    }

    @Override
    public void onAdReady(MediationConfig config) {
        super.onAdReady(config);

        // Same cast assumption as in loadAndShow.
        NetworkOrderLoaderWithFilter loader = (NetworkOrderLoaderWithFilter) config.loadTracker;

        // Configs that are already finished are ignored.
        if (!config.finished) {
            Identifiers info = this.identityManager.getConfig(true, true);

            // With filtering on and cached identifiers, filtering is switched off on the manager,
            // the banner manager and the loader, and the order is refreshed without reporting.
            // With fresh identifiers, or with filtering off, a show error is reported. Other modes
            // do nothing.
            if (loader.filterMode == FilterMode.ENABLED) {
                if (info.fromCache) {
                    this.setFilterMode(FilterMode.DISABLED);
                    loader.filterMode = FilterMode.DISABLED;
                    config.loadTracker.refreshOrder();
                } else {
                    reportShowError(config);
                }
            } else if (loader.filterMode == FilterMode.DISABLED) {
                this.reportShowError(config);
            }
        }
    }

    @Override
    public void onAllNetworksFailed(MediationConfig config) {
        super.onAllNetworksFailed(config);
        // When every network has failed, onNoFill runs after the base handling.
        onNoFill();
    }

    private void reportShowError(MediationConfig config) {
        // Reported once until an ad shows again.
        if (!errorReported) {
            this.errorReported = true;
            this.eventTracker.trackLoading(ReportingContext.SHOW, config);
            // Passes the config's finished flag and a new NoFillException.
            this.bannerManager.notifyFailed(config.finished, new NoFillException());
        }
    }

    /**
     * Attached to each container that showAdView tries, and removed again in releaseAd.
     */
    private AdContainerListener mediationEventListener = new AdContainerListener() {
        @Override
        public void onAdClicked(AdContainer container, boolean isIntegratedBrowser) {
            try {
                // The click is forwarded to bannerManager.onClick on its main handler through
                // ShowTask, and then the click event is sent; any failure is logged and reported,
                // not thrown.
                Runnable task = new ShowTask(BannerNetworkMediationManager.this.bannerManager);
                Handler handler = BannerNetworkMediationManager.this.bannerManager.mainHandler;
                EventDispatcher.post(handler, task);

                BannerNetworkMediationManager.this.eventReporter.sendClick(container, isIntegratedBrowser);
            } catch (Throwable t) {
                Logger.error("BannerNetworkMediationManager#BannerMediationEventListener.onAdClicked", t);
                ErrorReporter.report("BannerNetworkMediationManager#BannerMediationEventListener.onAdClicked", AdUnitRef.BANNER, getAdSize(), t);
            }
        }
    };
}
