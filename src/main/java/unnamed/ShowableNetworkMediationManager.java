/*
 * Drives the showing of full-screen ads over a mediation waterfall. show() first applies the
 * minimum-interval and per-format cooldown checks, then walks the current config's network
 * entries, asking each adapter to show until one succeeds, and finally tracks fill or throws an
 * exception saying why nothing was shown. Between a successful showNetworkOrderElement and
 * onAdHidden, the fields currentNetwork and currentAd hold the on-screen ad. While they are set,
 * prepare() skips loading, and resetMediation deactivates that network as never hidden. Subclasses
 * supply the format-specific cooldown, listener wiring and exceptions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class ShowableNetworkMediationManager extends AbstractBannerMediationManager implements MediationCallbacks {
    /**
     * Zero means no show has been recorded, so the first interval check compares the clock against
     * minTimeShowAds alone; it is updated both when the interval check passes and when an ad is
     * hidden.
     */
    private long lastShowTime = 0L;
    private String currentNetwork = null;
    private AdController currentAd = null;
    public String lastDisplayedNetwork = null;

    protected ShowableNetworkMediationManager(IdentityManager identityManager, AdRegistry adRegistry, AdStateListener listenerManager, NetworkDetector networkDetector, AdCache adCache, MediationNetwork mediationNetwork, LoadingRegistry loadingRegistry, ShownAdRegistry shownAdRegistry, AdLimits adLimits, ConsentConfig consentConfig, SettingsHolder settingsHolder) {
        super(identityManager, adRegistry, listenerManager, networkDetector, adCache, mediationNetwork, loadingRegistry, shownAdRegistry, adLimits, consentConfig, settingsHolder);
    }

    @Override
    public final Context getContext() {
        return ContextHolder.getActivity();
    }

    @Override
    public void prepare() throws AdException {
        // A non-null currentNetwork means an ad from that network is still on screen, so no new
        // preparation is started while it is shown.
        if (this.currentNetwork != null) {
            return;
        }
        super.prepare();
    }

    @Override
    protected final boolean isReadyToShow(MediationConfig config) {
        if (!MediationConfig.isValid(config)) {
            return false;
        }
        boolean enabled = config.settings.isEnabled();
        Identifiers cacheInfo = this.identityManager.getConfig(true, true);
        // When the format is enabled in the cached config, a locked setting blocks the show;
        // otherwise only the enabled flag counts. For example, enabled and locked gives false if
        // the format is enabled, and true if it is not or if there is no config.
        return cacheInfo != null && cacheInfo.isAdTypeEnabled(getAdFormat()) ? enabled && !config.settings.isLocked() : enabled;
    }

    @Override
    protected final boolean canShowWithRestrictions(MediationConfig config, Identifiers cacheInfo) {
        boolean checkRestrictions = checkRestrictions(config, cacheInfo);
        if (!checkRestrictions) {
            // This is the fallback path: restrictions failed, but the format is enabled and the
            // setting is locked, so the config is marked as fallback and allowed to show.
            if (cacheInfo.isAdTypeEnabled(getAdFormat()) && config.settings.isLocked()) {
                markFallback(config);
                return true;
            }
            return false;
        }
        return checkRestrictions;
    }

    @Override
    protected final void onNoFill() {
        notifyNoFill();
    }

    @Override
    protected final void resetMediation() {
        // Any ad left on screen is dropped before the mediation result is cleared with false and
        // nulls.
        deactivatePreviousNetwork();
        this.mediationNetwork.handleResult(false, null, null);
    }

    protected final void deactivatePreviousNetwork() {
        if (this.currentNetwork != null) {
            Logger.warn("Previous ad from '" + this.currentNetwork + "' has not been properly hidden. Deactivating network until app is relaunched.");
            this.adRegistry.deactivate(this.currentNetwork);
            this.currentNetwork = null;
            if (this.currentAd != null) {
                detachAd(this.currentAd);
                this.currentAd = null;
            }
        }
    }

    public final void show(boolean manual, boolean ignoreCapping) throws AdException {
        Activity activity = ContextHolder.getActivity();
        // This is only a warning, and the show still goes ahead with that activity.
        if (ContextHolder.isFinishing(activity) || ContextHolder.isDestroyed(activity)) {
            Logger.warn("Activity provided in show is finishing or destroyed. This may cause networks to fail to show an ad.");
        }
        if (!ignoreCapping) {
            // This runs first and sets lastShowTime even when the cooldown check below then throws
            // CappingException.
            enforceMinimumInterval();
            Identifiers cacheInfo = this.identityManager.getConfig(true, true);
            if (cacheInfo != null) {
                long cooldownMillis = getCooldownMillis(cacheInfo);
                if (cooldownMillis > 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastShow = this.adRegistry.getLastShow(getAdFormat());
                    // Example: cooldown 30000, last show at 100000, now 120000; 130000 > 120000,
                    // so the show is capped. A last show later than now, as after the clock moves
                    // back, is not capped.
                    if (lastShow <= currentTimeMillis && lastShow + cooldownMillis > currentTimeMillis) {
                        throw new CappingException(cooldownMillis);
                    }
                }
            }
        }
        AdController adController = null;
        MediationConfig currentConfig;
        try {
            currentConfig = getCurrentConfig();
        } catch (CurrentlyCachingFullscreenException e) {
            Logger.warn("Previous network is still on screen or did not finish properly. Requesting new ad.");
            // The stale shown state is cleared before rethrowing, so a later call does not meet
            // the same leftover ad.
            finishAd(null, false);
            throw e;
        }
        // Without a cached config, the waterfall is not walked and the caller gets the caching
        // exception.
        if (this.identityManager.getConfig(true, true) == null) {
            throw new CurrentlyCachingFullscreenException();
        }
        NetworkEntryIterator it = currentConfig.getEntries();
        // The walk stops at the first adapter that shows. A null from showNetworkOrderElement, as
        // after a finished activity, moves on to the next entry, while SkipNetworkException stops
        // the walk.
        while (adController == null && it.hasNext()) {
            try {
                NetworkEntry next = it.nextEntry();
                adController = showNetworkOrderElement(next);
                if (adController != null) {
                    this.eventReporter.sendImpression(currentConfig, adController, null, null);
                    this.adRegistry.record(next.getName(), getAdFormat(), getAdSize());
                    if (DebugFlags.isDebugEnabled(this.identityManager)) {
                        AnalyticsReporter.report(next.name, next.json);
                    }
                }
            } catch (SkipNetworkException e) {
                // a network that failed while showing ends the attempt
                break;
            }
        }
        // Failures gathered by the iterator are reported once after the walk, including when it
        // stopped early through the break.
        if (it.failedNetworks.size() > 0) {
            reportFailures(currentConfig, it.failedNetworks);
        }
        if (adController == null) {
            // With no ad shown, a fallback config tracks fill and loading and ends in
            // NoFillException. Otherwise the config is marked shown only if some network failed,
            // fill is tracked only for manual calls, and CurrentlyCachingException is thrown.
            if (currentConfig.settings.hasFallback()) {
                this.eventTracker.trackFill(getShowAction(), currentConfig);
                this.eventTracker.trackLoading(getShowAction(), currentConfig);
                throw new NoFillException();
            }
            if (it.failedNetworks.size() > 0) {
                currentConfig.settings.markShown();
            }
            if (manual) {
                this.eventTracker.trackFill(getShowAction(), currentConfig);
            }
            throw new CurrentlyCachingException();
        }
        this.eventTracker.trackFill(getShowAction(), currentConfig);
        Logger.log(new AdLogMessage(getAdFormat(), adController).build());
        // Reached only when an adapter showed; fill is tracked and the ad is logged before it is
        // handed to showOn.
        showOn(currentConfig, adController);
    }

    protected void enforceMinimumInterval() throws AdException {
        long currentTimeMillis = System.currentTimeMillis();
        Identifiers cacheInfo = this.identityManager.getConfig(true, true);
        if (cacheInfo == null) {
            return;
        }
        // the clock went backwards since the last show
        if (currentTimeMillis < this.lastShowTime) {
            // Resetting to zero keeps a backward clock change from blocking shows. Example: last
            // 500000, now 400000; without the reset, 400000 < 500000 + interval would always
            // throw.
            this.lastShowTime = 0L;
        }
        // Example: minTimeShowAds 10000, last show 100000, now 105000; 105000 < 110000, so the
        // subclass exception is thrown.
        if (currentTimeMillis < this.lastShowTime + cacheInfo.minTimeShowAds) {
            throwShowException();
        }
        this.lastShowTime = System.currentTimeMillis();
    }

    protected AdController showNetworkOrderElement(NetworkEntry networkOrderElement) throws SkipNetworkException {
        boolean deactivate;
        try {
            // The listener is attached before show() so that callbacks raised during showing reach
            // this manager.
            registerListener(networkOrderElement.adapter);
            MediationAdapter mediationAdapter = (MediationAdapter) networkOrderElement.adapter;
            mediationAdapter.setActivity(ContextHolder.getActivity());
            mediationAdapter.show();
            // The current-ad state is set only after the adapter's show returns without throwing.
            this.currentNetwork = networkOrderElement.name;
            this.currentAd = networkOrderElement.adapter;
            this.lastDisplayedNetwork = networkOrderElement.getName();
            return networkOrderElement.adapter;
        } catch (FinishedActivityException e) {
            e.log();
            ErrorReporter.report("AbstractShowableNetworkMediationManager.showNetworkOrderElement", networkOrderElement.name, getAdFormat(), getAdSize(), e);
            deactivate = false;
        } catch (SdkConfigException e) {
            e.log();
            // A configuration error ends the waterfall without deactivating the adapter or
            // finishing the shown state.
            throw new SkipNetworkException();
        } catch (Throwable th) {
            Logger.error("Error caught while displaying ad from network '%s'. Impression has been dismissed.", networkOrderElement.getName(), th);
            ErrorReporter.report("AbstractNetworkMediationManager.show", networkOrderElement.name, getAdFormat(), getAdSize(), th);
            // Any other error deactivates the adapter and finishes the shown state below, then
            // ends the waterfall.
            deactivate = true;
        }
        if (!deactivate) {
            return null;
        }
        try {
            this.adRegistry.deactivateAd(networkOrderElement.adapter);
            finishAd(null, false);
        } catch (Throwable th) {
            // A failure during cleanup is only reported; SkipNetworkException is still thrown.
            ErrorReporter.report("AbstractShowableNetworkMediationManager.showNetworkOrderElement", networkOrderElement.name, getAdFormat(), getAdSize(), th);
        }
        throw new SkipNetworkException();
    }

    @Override
    public final void loadAd() throws AdException {
        try {
            super.loadAd();
        } catch (CurrentlyCachingFullscreenException e) {
            Logger.warn("Previous network is still on screen or did not finish properly. Requesting new ad.");
            // This mirrors show(): the leftover shown state is cleared, and the caller still
            // receives the exception.
            finishAd(null, false);
            throw e;
        }
    }

    @Override
    public final void onAllNetworksFailed(MediationConfig mediationConfig) {
        // The base handling runs first; the no-fill notice to the listener is guarded so its
        // errors are logged and reported, not thrown.
        super.onAllNetworksFailed(mediationConfig);
        try {
            notifyNoFill();
        } catch (Throwable th) {
            Logger.error("AbstractShowableNetworkMediationManager.onAllNetworksFailed", th);
            ErrorReporter.report("AbstractShowableNetworkMediationManager.onAllNetworksFailed", getAdFormat(), getAdSize(), th);
        }
    }

    private void notifyNoFill() {
        this.listenerManager.notifyFailed(false, new NoFillException());
    }

    @Override
    public void onAdHidden(AdController ad) {
        try {
            // Stamping the hide time makes the minimum interval count from when the ad was
            // dismissed, not only from when it was shown.
            this.lastShowTime = System.currentTimeMillis();
            detachAd(ad);
            // The current state is cleared only when the hidden ad is the one recorded as shown; a
            // hide for an older ad leaves it intact.
            if (this.currentAd == ad) {
                this.currentNetwork = null;
                this.currentAd = null;
            }
        } catch (Throwable th) {
            Logger.error("AbstractShowableNetworkMediationManager.onAdHidden", th);
            ErrorReporter.report("AbstractShowableNetworkMediationManager.onAdHidden", getAdFormat(), getAdSize(), th);
        }
    }

    protected abstract long getCooldownMillis(Identifiers cacheInfo);

    protected abstract void registerListener(AdController ad);

    protected abstract ReportingContext getShowAction();

    protected abstract void throwShowException() throws AdException;

    /**
     * Thrown by showNetworkOrderElement to make show() stop walking the remaining network entries.
     */
    public final class SkipNetworkException extends Exception {
    }
}
