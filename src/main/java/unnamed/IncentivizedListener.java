package unnamed;

/**
 * Receives the show events and the reward of a rewarded adapter.
 */
public interface IncentivizedListener extends MediationCallbacks {
    void onAdDisplayError(IncentivizedAdProvider provider, AdError error);

    void onAdClicked(IncentivizedAdProvider provider);

    /**
     * Unlike the other calls, the reward names no provider.
     */
    void onAdRewarded();
}
