package unnamed;

/**
 * The interstitial manager's state listener: it passes the interstitial's events to the app's
 * listener.
 */
public final class InterstitialListener extends FullscreenAdManager {

    public void onInterstitialAdShown() {
        // Cleared before onAdDisplayed so that the listener already sees the ad as used.
        this.ready = false;
        onAdDisplayed();
    }

    public void onInterstitialAdClicked() {
        onAdClicked();
    }

    public void onError(final AdException error) {
        notifyError(false, error);
    }

    public void close() {
        notifyClosed(false);
    }
}
