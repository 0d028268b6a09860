package unnamed;

/**
 * Notify AdListener depending on whether an ad has been loaded or an ad has failed to load.
 */
public final class ListenerNotifier {

    /**
     * This exception is included in every AdLoadError so the listener knows which ad failed.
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

            AdLoadError.Type error;

            // The numeric error is mapped to a type: 0 UNKNOWN, 1 INTEGRATION, 2 NETWORK, 3
            // NO_MORE_INVENTORY, and anything else UNKNOWN.
            switch (adError) {
                case 0: {
                    error = AdLoadError.Type.UNKNOWN;
                    break;
                }
                case 1: {
                    error = AdLoadError.Type.INTEGRATION;
                    break;
                }
                case 2: {
                    error = AdLoadError.Type.NETWORK;
                    break;
                }
                case 3: {
                    error = AdLoadError.Type.NO_MORE_INVENTORY;
                    break;
                }
                default: {
                    error = AdLoadError.Type.UNKNOWN;
                }
            }

            // The raw number is kept as the message text, for example "3".
            listener.onAdLoadFailed(new AdLoadError(ad, error, Integer.toString(adError)));
        }
    }
}
