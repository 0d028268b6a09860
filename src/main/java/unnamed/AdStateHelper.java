package unnamed;

/**
 * Forwards AppLovin load events to the load listener. Events arriving with no listener set are
 * dropped.
 */
public final class AdStateHelper {
    /**
     * The adapter named as the source of every load error.
     */
    AdController controller = null;
    /**
     * Set from the package; while it is null, load events are dropped.
     */
    AdLoadListener listener = null;

    public AdStateHelper(AdController adController) {
        this.controller = adController;
    }

    public final void onLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    public final void onFailed(int errorCode) {
        if (this.listener != null) {
            // Maps the AppLovin error code to the SDK's error type: 204 is no fill, -103 no
            // network; any other code stays UNKNOWN. The raw code becomes the error text.
            AdError.ErrorType errorType = AdError.ErrorType.UNKNOWN;
            switch (errorCode) {
                case 204:
                    errorType = AdError.ErrorType.NO_MORE_INVENTORY;
                    break;
                case -103:
                    errorType = AdError.ErrorType.NETWORK;
                    break;
            }
            this.listener.onAdLoadFailed(new AdError(this.controller, errorType, Integer.toString(errorCode)));
        }
    }
}
