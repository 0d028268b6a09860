package unnamed;

/**
 * Receives the interstitial load failures that MediationFailureReporter lets through.
 */
public interface InterstitialLoadFailedListener {
    /**
     * Receives only the failures MediationFailureReporter passes on, not every load failure.
     */
    void onInterstitialAdLoadFailed(AdError error);
}
