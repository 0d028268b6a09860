package unnamed;

/**
 * Mediation adapter of a rewarded ad; it sends its show events and the reward to its
 * IncentivizedListener.
 */
public interface IncentivizedAdProvider extends MediationAdapter {
    /**
     * The adapter reports its display errors and clicks to this listener, naming itself as the
     * provider.
     */
    void setIncentivizedListener(IncentivizedListener listener);
}
