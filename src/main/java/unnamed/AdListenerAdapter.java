package unnamed;

/**
 * The app's listener for an ad: it overrides the events it wants to hear. The errors carry the
 * exception's code.
 */
public abstract class AdListenerAdapter {
    /**
     * Every method is empty, so an event that is not overridden does nothing.
     */
    public void onAdLoaded() {
    }

    public void onAdReady() {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdRewarded() {
    }

    public void onError(String code) {
    }

    public void onLoadError(String code) {
    }
}
