package unnamed;

/**
 * Reads the consent of the registry's current provider on every call, so it follows whichever
 * provider was made current last.
 */
public final class ConsentConfig {
    private static ConsentConfig instance;

    private ProviderRegistry registry;

    private ConsentConfig(ProviderRegistry registry) {
        this.registry = registry;
    }

    /**
     * Created on first use with the registry's own singleton.
     */
    public static ConsentConfig getInstance() {
        if (instance == null) {
            synchronized (ConsentConfig.class) {
                if (instance == null) {
                    instance = new ConsentConfig(ProviderRegistry.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The consent that the reports carry: the current provider's state for no particular network.
     */
    public final RequestParams getRequestParams() {
        return this.getNetworkConfig(null);
    }

    /**
     * The current provider's consent state for the network. If the provider cannot be verified
     * the state and name stay null.
     */
    public final RequestParams getNetworkConfig(String networkName) {
        RequestParams params = new RequestParams();
        ConsentProvider provider = this.registry.currentProvider;
        try {
            // A failure is logged and reported, never thrown, so callers always get params.
            ProviderRegistry.verify(provider);
            // networkName may be null, which asks for the state that is not tied to a network.
            params.consentState = provider.getConsentStatus(networkName);
            params.consentName = provider.getName();
        } catch (SdkInternalException e) {
            Logger.error("ConsentConfig.getNetworkConfig", e);
            ErrorReporter.report("ConsentConfig.getNetworkConfig", e);
        }
        // Never null, even when the provider could not be verified.
        return params;
    }
}
