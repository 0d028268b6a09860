/*
 * Rewarded-ad form of the shared fullscreen mediation manager. A single lazily built instance
 * wires shared singletons, plus a REWARDED-specific cache, data store and network selector, into
 * the superclass, and overrides its hooks with rewarded choices. It also serves as the
 * IncentivizedListener for each controller that implements IncentivizedAdProvider. It forwards
 * display, error, click, reward and hide callbacks to the FullscreenAdManager held in the
 * inherited listenerManager field. Each callback catches any Throwable, logs it and passes it to
 * ErrorReporter, so listener failures do not propagate back to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class RewardedMediationManager extends ShowableNetworkMediationManager implements IncentivizedListener {

    private static volatile RewardedMediationManager instance;

    public static RewardedMediationManager getInstance() {
        if (instance == null) {
            synchronized (RewardedMediationManager.class) {
                if (instance == null) {
                    IdentityManager identityManager = IdentityManager.getInstance();
                    AdRegistry adRegistry = AdRegistry.getInstance();
                    // Passed as the AdStateListener; the show and callback paths below cast the
                    // inherited listenerManager field back to FullscreenAdManager, so it must stay
                    // this type.
                    FullscreenAdManager fullscreenAdManager = FullscreenAdManager.getInstance();
                    NetworkDetector networkDetector = NetworkDetector.getInstance();
                    // The ad cache and data store are new objects made for the REWARDED unit; most
                    // other collaborators are shared singletons.
                    PrefsAdCache adCache = new PrefsAdCache(AdUnitRef.REWARDED);
                    AdDataStore dataStore = new AdDataStore(AdUnitRef.REWARDED, identityManager);
                    LoadingRegistry loadingRegistry = LoadingRegistry.getInstance();
                    // The shown-ad registry is looked up per ad unit, so rewarded shows are
                    // tracked apart from other formats.
                    ShownAdRegistry shownAdRegistry = ShownAdRegistry.getForType(AdUnitRef.REWARDED);
                    AdLimits adLimits = AdLimits.getInstance();
                    ConsentConfig consentConfig = ConsentConfig.getInstance();
                    SettingsHolder settingsHolder = SettingsHolder.getInstance();
                    // The selector fills the superclass's MediationNetwork parameter, so mediation
                    // calls made through that slot go to it.
                    NetworkSelector networkSelector = new NetworkSelector(
                            AdUnitRef.REWARDED,
                            identityManager,
                            dataStore,
                            adLimits,
                            networkDetector,
                            consentConfig);
                    // Built while holding the class lock, and the field is volatile, so concurrent
                    // first callers get one fully constructed instance.
                    instance = new RewardedMediationManager(
                            identityManager,
                            adRegistry,
                            fullscreenAdManager,
                            networkDetector,
                            adCache,
                            networkSelector,
                            loadingRegistry,
                            shownAdRegistry,
                            adLimits,
                            consentConfig,
                            settingsHolder);
                }
            }
        }
        return instance;
    }

    private RewardedMediationManager(
            IdentityManager identityManager,
            AdRegistry adRegistry,
            AdStateListener listenerManager,
            NetworkDetector networkDetector,
            AdCache adCache,
            MediationNetwork networkSelector,
            LoadingRegistry loadingRegistry,
            ShownAdRegistry shownAdRegistry,
            AdLimits adLimits,
            ConsentConfig consentConfig,
            SettingsHolder settingsHolder) {
        super(identityManager,
                adRegistry,
                listenerManager,
                networkDetector,
                adCache,
                networkSelector,
                loadingRegistry,
                shownAdRegistry,
                adLimits,
                consentConfig,
                settingsHolder);
    }

    @Override
    public final AdUnitRef getAdFormat() {
        return AdUnitRef.REWARDED;
    }

    /**
     * Rewarded ads add no checks of their own before a load; returning normally lets the load go
     * ahead.
     */
    @Override
    public final void validateLoad() throws AdException {

    }

    @Override
    public final void prepare() throws AdException {
        // The previous network is deactivated before the superclass prepare runs.
        deactivatePreviousNetwork();
        super.prepare();
    }

    @Override
    public final void throwReadyException() throws AdException {
        // The superclass calls this when no ad is ready, so callers see AdNotReadyException.
        throw new AdNotReadyException();
    }

    @Override
    public final void throwShowException() throws AdException {
        // This throws RewardedShowTooEarlyException, so callers can tell a premature show apart
        // from a not-ready ad.
        throw new RewardedShowTooEarlyException();
    }

    @Override
    public final ReportingContext getShowAction() {
        return ReportingContext.SHOW;
    }

    @Override
    public final AdController createAd(boolean reloadOnOrientationChange, AdSlot slot, Context context) {
        // The context must be an Activity; any other Context fails here with ClassCastException.
        return slot.createRewarded((Activity) context);
    }

    @Override
    public final long getCooldownMillis(Identifiers cacheInfo) {
        // The show cooldown comes from the rewarded-specific minimum time since the last show.
        return cacheInfo.minTimeLastShowRewarded;
    }

    @Override
    public final ReportingContext getReadyState() {
        return ReportingContext.IS_READY;
    }

    @Override
    public final void validateShow() throws AdException {

    }

    @Override
    public final SecondaryAdUnitRef getAdSize() {
        // Rewarded ads give no secondary ad unit, so null is returned.
        return null;
    }

    @Override
    public final AdController showNetworkOrderElement(NetworkEntry networkEntry) throws SkipNetworkException {
        ((FullscreenAdManager) listenerManager).onNewAdContent();

        // onNewAdContent has already fired before this call, even if the superclass then throws
        // SkipNetworkException.
        return super.showNetworkOrderElement(networkEntry);
    }

    @Override
    public final void registerListener(AdController adController) {
        // Controllers that do not implement IncentivizedAdProvider get no listener and cannot
        // forward rewarded callbacks here.
        if (adController instanceof IncentivizedAdProvider) {
            ((IncentivizedAdProvider) adController).setIncentivizedListener(this);
        }
    }

    @Override
    public final void attachListener(AdController adController) {
        // Same installation as registerListener, so either path leaves this manager as the
        // controller's listener.
        if (adController instanceof IncentivizedAdProvider) {
            ((IncentivizedAdProvider) adController).setIncentivizedListener(this);
        }
    }

    @Override
    public final void onAdDisplayed() {
        // Errors thrown from the listener are logged and reported here, not passed back to the
        // caller.
        try {
            ((FullscreenAdManager) listenerManager).onAdDisplayed();
        } catch (Throwable t) {
            Logger.error("AbstractNetworkMediationManager.onAdDisplayed", t);
            ErrorReporter.report("AbstractNetworkMediationManager.onAdDisplayed", AdUnitRef.REWARDED, null, t);
        }
    }

    @Override
    public final void onAdDisplayError(IncentivizedAdProvider adProvider, AdError error) {
        try {
            // The ad is marked shown and released before the error reaches the listener, so it is
            // not offered again.
            shownRegistry.markShown(adProvider);
            releaseAd(adProvider);
            AdException exception = new AdDisplayException(error);
            exception.log();
            ((FullscreenAdManager) listenerManager).notifyLoadError(exception);
        } catch (Throwable t) {
            Logger.error("RewardedNetworkMediationManager.onAdDisplayError", t);
            ErrorReporter.report("RewardedNetworkMediationManager.onAdDisplayError", AdUnitRef.REWARDED, null, t);
        }
    }

    @Override
    public final void onAdClicked(IncentivizedAdProvider adProvider) {
        try {
            ((FullscreenAdManager) listenerManager).onAdClicked();
            // Sent with autoRedirect false, and only when supportsEvent(CLICK) is false for this
            // controller.
            eventReporter.sendClick(adProvider, false);
        } catch (Throwable t) {
            Logger.error("RewardedNetworkMediationManager.onAdClicked", t);
            ErrorReporter.report("RewardedNetworkMediationManager.onAdClicked", AdUnitRef.REWARDED, null, t);
        }
    }

    @Override
    public final void onAdRewarded() {
        try {
            ((FullscreenAdManager) listenerManager).onAdRewarded();
        } catch (Throwable t) {
            Logger.error("RewardedNetworkMediationManager.onAdHidden", t);
            ErrorReporter.report("RewardedNetworkMediationManager.onAdHidden", AdUnitRef.REWARDED, null, t);
        }
    }

    @Override
    public final void onAdHidden(AdController adController) {
        // The superclass runs first and outside the try, so its exceptions propagate; only the
        // listener call is caught.
        super.onAdHidden(adController);

        try {
            ((FullscreenAdManager) listenerManager).onAdHidden();
        } catch (Throwable t) {
            Logger.error("RewardedNetworkMediationManager.onAdHidden", t);
            ErrorReporter.report("RewardedNetworkMediationManager.onAdHidden", AdUnitRef.REWARDED, null, t);
        }
    }
}
