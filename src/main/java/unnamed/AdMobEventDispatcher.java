package unnamed;

/**
 * Forwards AdMob load events to the load listener. Events arriving with no listener set are
 * dropped.
 */
public final class AdMobEventDispatcher {
    AdController context = null;
    AdLoadListener listener = null;

    public AdMobEventDispatcher(AdController adController) {
        this.context = adController;
    }

    public final void onLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    public final void onError(int errorCode) {
        if (this.listener != null) {
            // Maps the AdMob error code to the SDK's error type
            AdLoadError.ErrorType errorType = AdLoadError.ErrorType.UNKNOWN;
            switch (errorCode) {
                case 0:
                    errorType = AdLoadError.ErrorType.UNKNOWN;
                    break;
                case 1:
                    errorType = AdLoadError.ErrorType.INTEGRATION;
                    break;
                case 2:
                    errorType = AdLoadError.ErrorType.NETWORK;
                    break;
                case 3:
                    errorType = AdLoadError.ErrorType.NO_MORE_INVENTORY;
                    break;
            }
            // The raw code becomes the error text, for example 3 gives "3". Codes outside 0 to 3
            // stay UNKNOWN.
            onError(new AdLoadError(this.context, errorType, Integer.toString(errorCode)));
        }
    }

    public final void onError(AdLoadError errorType) {
        if (this.listener != null) {
            this.listener.onAdFailed(errorType);
        }
    }
}
