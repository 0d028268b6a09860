package unnamed;

/**
 * A loadable network source that reports results to a single listener.
 */
public interface MediationNetwork {

    void load();

    void setListener(NetworkListener networkListener);

    void setAdSize(SecondaryAdUnitRef adSize);

    /**
     * Returns whether this network accepted the result for the given unit.
     */
    boolean handleResult(boolean shown, String networkName, MediationOptions options);

    boolean isReady();

    boolean isLoaded();

    AdException getError();

    interface NetworkListener {
        void onResult(boolean loaded, AdException error);

        void onRequest(MediationConfig mediationConfig);
    }

    interface AdViewProvider {
        NextRequest getAdView();
    }
}
