/*
 * Specializes the showable mediation flow for full-screen interstitials. It supplies the
 * interstitial cooldown, format and exception types that the base show and prepare logic asks for,
 * and it turns adapter callbacks into listener events. The display, click and hide callbacks cast
 * the shared listenerManager to InterstitialListener. Each one catches any Throwable, logging and
 * reporting it so a failure in listener code does not propagate back into the network adapter. On
 * a display error or a hide, the on-screen ad state is cleared through finishAd before the
 * listener is told.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class InterstitialMediationManager extends ShowableNetworkMediationManager implements BatchAdLoader {
    public InterstitialMediationManager(IdentityManager identityManager, AdRegistry adRegistry, AdStateListener listenerManager, NetworkDetector networkDetector, AdCache adCache, MediationNetwork mediationNetwork, LoadingRegistry loadingRegistry, ShownAdRegistry shownAdRegistry, AdLimits adLimits, ConsentConfig consentConfig, SettingsHolder settingsHolder) {
        super(identityManager, adRegistry, listenerManager, networkDetector, adCache, mediationNetwork, loadingRegistry, shownAdRegistry, adLimits, consentConfig, settingsHolder);
    }

    @Override
    public final long getCooldownMillis(Identifiers cacheInfo) {
        // The interval between interstitial shows that show() checks against the last recorded
        // show of this format; zero or a negative value skips the check.
        return cacheInfo.minTimeInterstitialShow;
    }

    @Override
    public final SecondaryAdUnitRef getAdSize() {
        // Interstitials have no secondary size, so this null is passed along to the record and
        // reporting calls that take a size.
        return null;
    }

    @Override
    public final AdUnitRef getAdFormat() {
        return AdUnitRef.INTERSTITIAL;
    }

    @Override
    public final AdController createAd(boolean reloadOnOrientationChange, AdSlot adSlot, Context context) {
        // Assumes the context is an Activity; any other Context fails the cast with a
        // ClassCastException.
        return adSlot.createAdFor((Activity) context);
    }

    @Override
    public final void throwShowException() throws AdException {
        // Raised through enforceMinimumInterval when a show comes before minTimeShowAds has
        // elapsed since the last show or hide.
        throw new InterstitialShowTooEarlyException();
    }

    @Override
    public final void throwReadyException() throws AdException {
        throw new InitNotCalledException();
    }

    @Override
    public final ReportingContext getShowAction() {
        return ReportingContext.SHOW;
    }

    @Override
    public final ReportingContext getReadyState() {
        return ReportingContext.IS_READY;
    }

    @Override
    public final void registerListener(AdController adController) {
        // Adapters that do not implement BatchAdListener are skipped silently, unlike
        // attachListener, which casts without a check and throws ClassCastException for them.
        if (adController instanceof BatchAdListener) {
            ((BatchAdListener) adController).setInterstitialListener(this);
        }
    }

    @Override
    public final void attachListener(AdController adController) {
        ((BatchAdListener) adController).setInterstitialListener(this);
    }

    @Override
    public final void onAdDisplayed() {
        try {
            ((InterstitialListener) this.listenerManager).onInterstitialAdShown();
        } catch (Throwable th) {
            Logger.error("AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayed", th);
            ErrorReporter.report("AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayed", AdUnitRef.INTERSTITIAL, null, th);
        }
    }

    @Override
    public final void onAdDisplayError(BatchAdListener adapter, AdError error) {
        try {
            // The failing adapter is deactivated and detached and the shown state is finished
            // before the listener hears of the error, so the listener never runs while the failed
            // ad is still tracked.
            this.adRegistry.deactivateAd(adapter);
            detachAd(adapter);
            finishAd(null, false);
            AdException displayErrorException = new AdDisplayException(error);
            displayErrorException.log();
            ((InterstitialListener) this.listenerManager).onError(displayErrorException);
        } catch (Throwable th) {
            Logger.error("AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayError", th);
            ErrorReporter.report("AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayError", AdUnitRef.INTERSTITIAL, null, th);
        }
    }

    @Override
    public final void onAdClicked(BatchAdListener adapter) {
        try {
            ((InterstitialListener) this.listenerManager).onInterstitialAdClicked();
            // The click is forwarded to the listener first, then reported with the flag false.
            this.eventReporter.sendClick(adapter, false);
        } catch (Throwable th) {
            Logger.error("AbstractNetworkMediationManager#InterstitialMediationListener.onAdClicked", th);
            ErrorReporter.report("AbstractNetworkMediationManager#InterstitialMediationListener.onAdClicked", AdUnitRef.INTERSTITIAL, null, th);
        }
    }

    @Override
    public final void onAdHidden(AdController ad) {
        // The base call stamps the hide time and clears the current network and ad; it catches its
        // own errors, so it stays outside this try.
        super.onAdHidden(ad);
        try {
            finishAd(null, false);
            ((InterstitialListener) this.listenerManager).close();
        } catch (Throwable th) {
            Logger.error("AbstractNetworkMediationManager#InterstitialMediationListener.onAdHidden", th);
            ErrorReporter.report("AbstractNetworkMediationManager#InterstitialMediationListener.onAdHidden", AdUnitRef.INTERSTITIAL, null, th);
        }
    }
}
