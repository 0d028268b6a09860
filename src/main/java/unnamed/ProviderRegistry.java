package unnamed;

/**
 * Holds the current consent provider. It starts as the default provider; the Ogury and
 * third-party wrappers make theirs current when they are used.
 */
public final class ProviderRegistry {
    private static ProviderRegistry instance;

    public ConsentProvider currentProvider = ConsentProviderType.DEFAULT.provider;

    public static ProviderRegistry getInstance() {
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
        if (!provider.isAvailable()) {
            provider.initialize();
        }
        if (!provider.isAvailable()) {
            throw new SdkInternalException("Consent provider " + provider.getName() + " is not available");
        }
    }
}
