package unnamed;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;

/**
 * AdColony's answers for one adapter. The loaded ad is kept in ad; the load outcome goes to
 * loadListener, and the shown ad's events to interstitialListener (interstitial) or incentivizedListener
 * (rewarded), whichever the adapter set.
 */
public final class AdColonyInterstitialListener extends com.adcolony.sdk.AdColonyInterstitialListener {
    private final AdController controller;

    /**
     * Set when a request fills, cleared on no fill and by clear.
     */
    AdColonyInterstitial ad = null;
    AdLoadListener loadListener = null;
    BatchAdLoader interstitialListener = null;
    IncentivizedListener incentivizedListener = null;

    public AdColonyInterstitialListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        this.ad = ad;
        // The ad is kept even when no load listener is set.
        if (this.loadListener != null) {
            this.loadListener.onAdLoaded();
        }
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        this.ad = null;
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(new AdError(this.controller, AdError.ErrorType.NO_MORE_INVENTORY));
        }
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdDisplayed();
        }
        // If both listeners are set, both hear the event.
        if (this.incentivizedListener != null) {
            this.incentivizedListener.onAdDisplayed();
        }
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        if (this.interstitialListener != null) {
            // The controller must implement BatchAdListener for the interstitial listener and
            // IncentivizedAdProvider for the rewarded one, or the cast throws ClassCastException.
            this.interstitialListener.onAdClicked((BatchAdListener) this.controller);
        }
        if (this.incentivizedListener != null) {
            this.incentivizedListener.onAdClicked((IncentivizedAdProvider) this.controller);
        }
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdHidden(this.controller);
        }
        if (this.incentivizedListener != null) {
            this.incentivizedListener.onAdHidden(this.controller);
        }
    }

    /**
     * Drops the loaded ad, so the adapter has none until the next load.
     */
    public void clear() {
        this.ad = null;
    }
}
