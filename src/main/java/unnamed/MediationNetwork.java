package unnamed;

/**
 * A loadable network source that reports results to a single listener.
 */
public interface MediationNetwork {

    void load();

    void setListener(NetworkListener networkListener);

    void setAdSize(SecondaryAdUnitRef adSize);

    /**
     * Keeps whether a network's ad is the one on show, and the options (native) that the next
     * request sends; returns whether it took them.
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
