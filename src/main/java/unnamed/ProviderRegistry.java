package unnamed;

/**
 * Holds the current consent provider. It starts as the default provider; the Ogury and
 * third-party wrappers make theirs current when they are used.
 */
public final class ProviderRegistry implements ProviderChangeListener {
    private static ProviderRegistry instance;

    /**
     * Public, so wrappers switch it by assignment. Only this provider's changes reach the
     * networks.
     */
    public ConsentProvider currentProvider = ConsentProviderType.DEFAULT.provider;

    private ProviderRegistry() {
        for (ConsentProviderType type : ConsentProviderType.values()) {
            // A type whose provider could not be created has null here and gets no listener.
            if (type.provider != null) {
                type.provider.setListener(this);
            }
        }
    }

    /**
     * Passes the current provider's new consent to each detected network's SDK.
     */
    @Override
    public final void onProviderChanged(ConsentProvider provider) {
        // Changes from providers that are not current are ignored, so an earlier provider cannot
        // overwrite the consent the networks hold.
        if (provider != this.currentProvider) {
            return;
        }
        for (AdSlot slot : NetworkDetector.getInstance().getNetworks()) {
            ConsentHandler handler = slot.getConsentHandler();
            if (handler != null) {
                // Each network gets its own status, asked by its network name.
                handler.onConsentChanged(ContextHolder.getContext(), provider.getConsentStatus(slot.getNetworkName()));
            }
        }
    }

    public static ProviderRegistry getInstance() {
        // Created on first use. The lock keeps two threads from building two registries.
        if (instance == null) {
            synchronized (ProviderRegistry.class) {
                if (instance == null) {
                    instance = new ProviderRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Null when the provider of that type could not be created.
     */
    public final ConsentProvider get(ConsentProviderType type) {
        return type.provider;
    }

    /**
     * Initializes a provider that is not available yet, and throws if it still is not.
     */
    public static void verify(ConsentProvider provider) throws SdkInternalException {
        // initialize is tried once, and a provider that is still unavailable after it fails the
        // call.
        if (!provider.isAvailable()) {
            provider.initialize();
        }
        if (!provider.isAvailable()) {
            throw new SdkInternalException("Consent provider " + provider.getName() + " is not available");
        }
    }
}
