package unnamed;

/**
 * The outcome of a request-chain load: the ad, or why there is none.
 */
public interface Callback {
    void onSuccess(AdResult result);

    /**
     * Called instead of onSuccess when no ad comes.
     */
    void onFailure(AdFailure failure);
}
