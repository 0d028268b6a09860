package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * Notify AdListener depending on whether an ad has been loaded or an ad has failed to load.
 */
public final class ListenerNotifier {

    /**
     * This controller is included in every AdError so the listener knows which ad failed.
     */
    private AdController ad = null;
    /**
     * The listener is package-visible so adapters can set it directly; while it is null,
     * notifications are dropped.
     */
    AdLoadListener listener = null;

    public ListenerNotifier(AdController ad) {
        this.ad = ad;
    }

    /**
     * Notify AdListener that the ad has been loaded.
     */
    public final void notifyLoaded() {
        if (this.listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Notify AdListener of an error that has occurred.
     * @param errorCode the error that has occurred.
     */
    public final void notifyFailure(int errorCode) {

        if (this.listener != null) {

            AdError.ErrorType errorType;

            // The numeric error is mapped to a type: 0 UNKNOWN, 1 INTEGRATION, 2 NETWORK, 3
            // NO_MORE_INVENTORY, and anything else UNKNOWN.
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                    errorType = AdError.ErrorType.UNKNOWN;
                    break;
                }
                case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                    errorType = AdError.ErrorType.INTEGRATION;
                    break;
                }
                case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                    errorType = AdError.ErrorType.NETWORK;
                    break;
                }
                case AdRequest.ERROR_CODE_NO_FILL: {
                    errorType = AdError.ErrorType.NO_MORE_INVENTORY;
                    break;
                }
                default: {
                    errorType = AdError.ErrorType.UNKNOWN;
                }
            }

            // The raw number is kept as the message text, for example "3".
            listener.onAdLoadFailed(new AdError(ad, errorType, Integer.toString(errorCode)));
        }
    }
}
