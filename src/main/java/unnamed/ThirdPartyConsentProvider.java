/*
 * Routes third-party consent updates through the shared registry. Each initialize call fetches the
 * THIRD_PARTY provider, gives it this config, marks it current, verifies it, and then passes it
 * the context, id and keywords.
 */
package unnamed;

import android.content.Context;

/**
 * Third-party CMP library.
 */
public final class ThirdPartyConsentProvider {

    private ConsentConfig config;
    private ProviderRegistry registry;
    private ThirdPartyProviderImpl thirdPartyProvider;

    public ThirdPartyConsentProvider(ConsentConfig config,
                             ProviderRegistry registry) {
        this.config = config;
        this.registry = registry;
    }

    public final void initialize(Context context, final String sdkId, final String[] keywords) throws SdkInternalException {
        ensureProvider();
        thirdPartyProvider.updateConsent(context, sdkId, keywords);
    }

    private void ensureProvider() throws SdkInternalException {
        thirdPartyProvider = (ThirdPartyProviderImpl) this.registry.get(ConsentProviderType.THIRD_PARTY);
        thirdPartyProvider.config = this.config;
        if (registry.currentProvider != thirdPartyProvider) {
            registry.currentProvider = thirdPartyProvider;
        }
        // Verification runs after the provider becomes current. If the check throws
        // SdkInternalException, initialize stops with currentProvider already switched.
        ProviderRegistry.verify(thirdPartyProvider);
    }
}
