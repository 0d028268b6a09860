/*
 * Relays AdMob load outcomes to an optional AdLoadListener, turning numeric AdMob error codes into
 * the SDK's AdError types tagged with the owning controller. The owner sets both the listener and
 * the controller as package fields. With no listener, every event is dropped.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

public final class AdMobEventDispatcher {
    AdController controller = null;
    AdLoadListener listener = null;

    public AdMobEventDispatcher(AdController adController) {
        this.controller = adController;
    }

    public final void onLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    public final void onError(int errorCode) {
        if (this.listener != null) {
            // Maps the AdMob error code to the SDK's error type
            AdError.ErrorType errorType = AdError.ErrorType.UNKNOWN;
            // Codes outside the four handled cases keep UNKNOWN; for example, NO_FILL becomes
            // NO_MORE_INVENTORY and INVALID_REQUEST becomes INTEGRATION.
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorType = AdError.ErrorType.UNKNOWN;
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorType = AdError.ErrorType.INTEGRATION;
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorType = AdError.ErrorType.NETWORK;
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorType = AdError.ErrorType.NO_MORE_INVENTORY;
                    break;
            }
            // The raw numeric code is kept as the error's message string.
            onError(new AdError(this.controller, errorType, Integer.toString(errorCode)));
        }
    }

    public final void onError(AdError error) {
        if (this.listener != null) {
            this.listener.onAdLoadFailed(error);
        }
    }
}
