package unnamed;

import java.util.HashMap;

/**
 * Asks the backend for one ad type's mediation config: the "c" block it answers with is stored
 * through IdentityManager, the bid price limits it gives for the ad type are kept in AdLimits and
 * the networks in their order go to the listener (the manager) on the main thread.
 */
public final class NetworkSelector implements MediationNetwork {
    private final AdUnitRef adType;
    private final IdentityManager identityManager;
    private final AdLimits adLimits;
    private NetworkListener listener;
    private SecondaryAdUnitRef adSize;
    private boolean loaded;
    private AdException error;
    private MediationOptions mediationOptions;

    public NetworkSelector(AdUnitRef adType, IdentityManager identityManager, AdDataStore dataStore,
                           AdLimits adLimits, NetworkDetector networkDetector, ConsentConfig consentConfig) {
        this.adType = adType;
        this.identityManager = identityManager;
        this.adLimits = adLimits;
    }

    /**
     * Asks the backend again: an earlier failure is forgotten. The stored config's retry policy
     * limits the request's tries; once they run out, the listener hears the failure.
     */
    @Override
    public void load() {
        this.error = null;
        NextRequest request = new NextRequest();
        Identifiers stored = this.identityManager.getConfig(true, true);
        // Without a stored retry policy, the request keeps its own default tries.
        if (stored != null && stored.retryPolicy != null) {
            request.setMaxRetries(stored.retryPolicy);
        }
        request.adUnit = this.adType;
        request.secondaryAdUnit = this.adSize;
        request.autoRedirect = false;
        // The options from the last handleResult call, or null until it is called.
        request.mediation = this.mediationOptions;
        request.extraValues = new HashMap<>();
        request.configListener = new NextRequest.ConfigListener() {
            @Override
            public void onConfig(Identifiers config) {
                // The answer's "c" block is stored as given.
                NetworkSelector.this.identityManager.setConfig(config);
            }
        };
        request.responseListener = new NextRequest.ResponseListener() {
            @Override
            public void onResponse(final MediationConfig mediationConfig) {
                EventDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        // The limits are set before the listener hears, so the manager finds them
                        // in place.
                        NetworkSelector.this.adLimits.setLimits(NetworkSelector.this.adType, mediationConfig.limits);
                        // Without a listener the networks are dropped, but the limits are still
                        // kept.
                        if (NetworkSelector.this.listener != null) {
                            NetworkSelector.this.listener.onRequest(mediationConfig);
                        }
                    }
                });
            }
        };
        request.errorListener = new NextRequest.NextListener() {
            @Override
            public void onNoInventory() {
                fail(new NoFillException());
            }

            @Override
            public void onSuccess(String code) {
                // Whatever code arrives here is wrapped as an SdkException and fails the load.
                fail(new SdkException(code));
            }

            @Override
            public void onRetry(NextRequest self) {
            }
        };
        request.setCallback(new RetryableRequest.RequestCallback() {
            @Override
            public void onRetriesExhausted(RetryableRequest request) {
                // Running out of tries is reported as no fill.
                fail(new NoFillException());
            }
        });
        request.schedule();
    }

    private void fail(final AdException error) {
        // error is set at once, so isReady turns false before the posted listener call runs.
        this.error = error;
        EventDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkSelector.this.listener != null) {
                    NetworkSelector.this.listener.onResult(false, error);
                }
            }
        });
    }

    @Override
    public void setListener(NetworkListener networkListener) {
        this.listener = networkListener;
    }

    @Override
    public void setAdSize(SecondaryAdUnitRef adSize) {
        this.adSize = adSize;
    }

    /**
     * Keeps whether a network's ad is the one on show, and the options (native) that the next
     * request sends.
     */
    @Override
    public boolean handleResult(boolean shown, String networkName, MediationOptions options) {
        // Follows the last call only: this is true just while the last shown was true.
        this.loaded = shown;
        this.mediationOptions = options;
        return true;
    }

    @Override
    public boolean isReady() {
        // True before the first load, and until a load fails.
        return this.error == null;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public AdException getError() {
        return this.error;
    }
}
