package unnamed;

/**
 * <i>AdEventDispatcher</i> is responsible for notifying the various <i>AdController</i>'s potential listeners
 * when certain events occured.
 */
public class AdEventDispatcher {

    /**
     * The {@link AdController} to be provided when creating objects (e.g.: errors, ...) on behalf of listeners.
     */
    public AdController adapter = null;

    public String label = null;

    /**
     * The load listener.
     */
    public AdLoadListener adLoadListener = null;

    /**
     * The interstitial event listener.
     */
    private BatchAdLoader interstitialListener;

    /**
     * The rewarded event listener.
     */
    private IncentivizedListener rewardedListener;

    /**
     * Creates a new instance of {@link AdEventDispatcher}.
     *
     * @param adapter The {@link AdController} to be provided when creating objects (e.g.: errors, ...) on behalf of
     *                listeners.
     */
    public AdEventDispatcher(AdController adapter) {
        this.adapter = adapter;
    }

    // LIFECYCLE NOTIFICATIONS

    /**
     * Notifies the {@link AdEventDispatcher#adLoadListener} that the {@link AdController} loaded with success.
     */
    public final void notifyLoaded() {
        // Without a load listener the event is dropped silently.
        if (this.adLoadListener != null) {
            this.adLoadListener.onAdLoaded();
        }
    }

    /**
     * Creates an {@link AdError} from the given {@link AdError.ErrorType} and dispatches it to
     * the {@link AdEventDispatcher#adLoadListener}.
     *
     * @param type The type of the AdError.
     */
    public final void notifyError(AdError.ErrorType type) {
        // The error carries adapter as its source.
        this.dispatchError(new AdError(this.adapter, type));
    }

    /**
     * Dispatches the given {@link AdError} instance to the {@link AdEventDispatcher#adLoadListener}.
     *
     * @param error The {@link AdError}.
     */
    public final void dispatchError(AdError error) {
        if (this.adLoadListener != null) {
            this.adLoadListener.onAdLoadFailed(error);
        }
    }

    /**
     * Notifies the {@link AdEventDispatcher#interstitialListener} and/or
     * {@link AdEventDispatcher#rewardedListener} that the interstitial ad has been shown to the user.
     */
    public final void notifyShown() {
        // The setters keep the two listeners mutually exclusive, so at most one of these branches
        // runs.
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdDisplayed();
        }
        if (this.rewardedListener != null) {
            this.rewardedListener.onAdDisplayed();
        }
    }

    /**
     * Notifies the {@link AdEventDispatcher#rewardedListener} that the reward has been earned.
     */
    public final void notifyRewardEarned() {
        if (this.rewardedListener != null) {
            this.rewardedListener.onAdRewarded();
        }
    }

    /**
     * Notifies the {@link AdEventDispatcher#interstitialListener} and/or
     * {@link AdEventDispatcher#rewardedListener} that the ad failed.
     */
    public final void notifyFailed(AdError error) {
        if (this.interstitialListener != null) {
            // When an interstitial listener is set, adapter must implement BatchAdListener.
            // Otherwise this cast throws ClassCastException before the listener is called.
            this.interstitialListener.onAdDisplayError((BatchAdListener) this.adapter, error);
        }
        if (this.rewardedListener != null) {
            // Likewise, a rewarded listener requires adapter to be an IncentivizedAdProvider, or
            // the cast throws ClassCastException.
            this.rewardedListener.onAdDisplayError((IncentivizedAdProvider) this.adapter, error);
        }
    }

    /**
     * Notifies the {@link AdEventDispatcher#interstitialListener} and/or
     * {@link AdEventDispatcher#rewardedListener} that the ad has been clicked by the user.
     */
    public final void notifyClicked() {
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdClicked((BatchAdListener) this.adapter);
        }
        if (this.rewardedListener != null) {
            this.rewardedListener.onAdClicked((IncentivizedAdProvider) this.adapter);
        }
    }

    /**
     * Notifies the {@link AdEventDispatcher#interstitialListener} and/or
     * {@link AdEventDispatcher#rewardedListener} that the ad has been closed by the user.
     */
    public final void notifyClosed() {
        if (this.interstitialListener != null) {
            // onAdHidden takes adapter uncast, unlike onAdDisplayError and onAdClicked.
            this.interstitialListener.onAdHidden(this.adapter);
        }
        if (this.rewardedListener != null) {
            this.rewardedListener.onAdHidden(this.adapter);
        }
    }

    /**
     * Sets the interstitial event listener.
     *
     * @throws IllegalStateException {@link AdEventDispatcher#setRewardedListener} has
     *                               already been called.
     */
    public final void setInterstitialListener(BatchAdLoader listener) {
        // Only the other field is checked, so this listener can be re-set or cleared with null.
        // Clearing the rewarded listener with null first is the way to switch kinds.
        if (this.rewardedListener != null) {
            throw new IllegalStateException("Cannot set interstitial event listener when rewarded " +
                    "event listener has been set.");
        }
        this.interstitialListener = listener;
    }

    /**
     * Sets the rewarded event listener.
     *
     * @throws IllegalStateException {@link AdEventDispatcher#setInterstitialListener} has
     *                               already been called.
     */
    public final void setRewardedListener(IncentivizedListener listener) {
        // Mirrors setInterstitialListener. The two listener kinds can never both be non-null.
        if (this.interstitialListener != null) {
            throw new IllegalStateException("Cannot set rewarded event listener when interstitial " +
                    "event listener has been set.");
        }
        this.rewardedListener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdEventDispatcher that = (AdEventDispatcher) o;

        // Equality and hashCode depend only on adapter. Dispatchers with different listeners but
        // the same adapter are therefore equal, and a null adapter makes this throw
        // NullPointerException.
        return adapter.equals(that.adapter);
    }

    @Override
    public int hashCode() {
        return this.adapter.hashCode();
    }
}
