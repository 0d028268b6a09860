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
     * @param adError the error that has occurred.
     */
    public final void notifyFailure(int adError) {

        if (this.listener != null) {

            AdError.ErrorType error;

            // The numeric error is mapped to a type: 0 UNKNOWN, 1 INTEGRATION, 2 NETWORK, 3
            // NO_MORE_INVENTORY, and anything else UNKNOWN.
            switch (adError) {
                case 0: {
                    error = AdError.ErrorType.UNKNOWN;
                    break;
                }
                case 1: {
                    error = AdError.ErrorType.INTEGRATION;
                    break;
                }
                case 2: {
                    error = AdError.ErrorType.NETWORK;
                    break;
                }
                case 3: {
                    error = AdError.ErrorType.NO_MORE_INVENTORY;
                    break;
                }
                default: {
                    error = AdError.ErrorType.UNKNOWN;
                }
            }

            // The raw number is kept as the message text, for example "3".
            listener.onAdLoadFailed(new AdError(ad, error, Integer.toString(adError)));
        }
    }
}
