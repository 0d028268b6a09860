package unnamed;

/**
 * Load state notifier for an RTB Ad.
 */
public final class RtbErrorReporter {

    // Adapter instance.
    private AdController adapter = null;
    // Upstream notification listener.
    AdLoadListener listener = null;

    /**
     * Constructor.
     *
     * @param adapter Adapter instance.
     */
    public RtbErrorReporter(AdController adapter) {
        this.adapter = adapter;
    }

    /**
     * Notify upstream of a success during the RTB.
     */
    public final void notifySuccess() {
        // Both notifications are dropped silently while no listener is set.
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    /**
     * Notify upstream of an error during the RTB.
     *
     * @param e The error.
     */
    public final void notifyError(Exception e) {
        if (this.listener != null) {
            // Every exception becomes an UNKNOWN error tied to this adapter, with text from
            // ExceptionFormatter.
            AdError detailedError = new AdError(
                this.adapter,
                AdError.ErrorType.UNKNOWN,
                ExceptionFormatter.format(e)
            );
            this.listener.onAdLoadFailed(detailedError);
        }
    }
}
