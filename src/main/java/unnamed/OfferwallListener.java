package unnamed;

/**
 * Receives offerwall lifecycle, credit and failure events from the offerwall flow.
 */
public interface OfferwallListener {

    /**
     * Invoked when the offerwall availability changes.
     */
    void onOfferwallAvailabilityChanged(boolean available);

    /**
     * Invoked when the offerwall opens.
     */
    void onOfferwallOpened();

    /**
     * Invoked when the offerwall closes.
     */
    void onOfferwallClosed();

    /**
     * Invoked when credits are awarded.
     *
     * @param credits              Amount of credits
     * @param totalCredits         Total active credits
     * @param totalEarnedThisRound flag that comes with the total credits
     * @return whether the credits were granted
     */
    boolean onCreditsAwarded(int credits, int totalCredits, boolean totalEarnedThisRound);

    /**
     * Invoked when the offerwall fails to initialize.
     *
     * @param error describes the outcome of the failure.
     */
    void onOfferwallInitFail(OfferwallError error);

    /**
     * Invoked when getting the credits data fails.
     *
     * @param error describes the outcome of the failure.
     */
    void onGetCreditsFail(OfferwallError error);
}
