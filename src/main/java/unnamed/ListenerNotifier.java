package unnamed;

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
                case 0: {
                    errorType = AdError.ErrorType.UNKNOWN;
                    break;
                }
                case 1: {
                    errorType = AdError.ErrorType.INTEGRATION;
                    break;
                }
                case 2: {
                    errorType = AdError.ErrorType.NETWORK;
                    break;
                }
                case 3: {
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
