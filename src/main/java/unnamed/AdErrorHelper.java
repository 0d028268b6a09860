package unnamed;

import com.ironsource.mediationsdk.MediationError;

/**
 * Sends an IronSource adapter's load outcome to its AdLoadListener, and turns the SDK's errors into
 * AdErrors of that adapter.
 */
public final class AdErrorHelper {
    private final AdController controller;
    /**
     * Set by the adapter before it loads; both notify methods hand it to the dispatcher as it is
     * at that moment.
     */
    AdLoadListener adLoadListener;

    AdErrorHelper(AdController controller) {
        this.controller = controller;
    }

    void notifyLoaded() {
        EventDispatcher.dispatch("AdErrorHelper.notifyLoaded", this.adLoadListener, new Action<AdLoadListener>() {
            @Override
            public void run(AdLoadListener listener) {
                listener.onAdLoaded();
            }
        });
    }

    void notifyFailed() {
        EventDispatcher.dispatch("AdErrorHelper.notifyFailed", this.adLoadListener, new Action<AdLoadListener>() {
            @Override
            public void run(AdLoadListener listener) {
                // A failure from here carries only the UNKNOWN type and no message.
                listener.onAdLoadFailed(new AdError(AdErrorHelper.this.controller, AdError.ErrorType.UNKNOWN));
            }
        });
    }

    AdError convertError(MediationError error) {
        // Every SDK error becomes UNKNOWN, never NO_MORE_INVENTORY, so the loader records ERROR
        // for it.
        return new AdError(this.controller, AdError.ErrorType.UNKNOWN, error.getErrorMessage());
    }
}
