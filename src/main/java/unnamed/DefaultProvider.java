/*
 * Consent provider backed by IdentityManager's identifiers. initialize takes the singleton, and
 * each status or string query reads a config from it. It keeps no listener and never reports
 * changes.
 */
package unnamed;

public final class DefaultProvider implements ConsentProvider {

    private IdentityManager configRepository;


    @Override
    public final String getName() {
        return "Default";
    }

    @Override
    public final void initialize() throws SdkInternalException {
        this.configRepository = IdentityManager.getInstance();
    }

    @Override
    public final boolean isAvailable() {
        return this.configRepository != null;
    }

    @Override
    public final String getConsentString() {
        // Must follow initialize, since configRepository is null until then.
        Identifiers config = this.configRepository.getConfig(true, true);

        if (config != null) {
            return config.consentString;
        }

        return null;
    }

    @Override
    public final ConsentState getConsentStatus(String networkName) {
        Identifiers config = this.configRepository.getConfig(true, true);

        if (config != null) {
            return config.consentState;
        }

        // Without a config, every network reads as UNKNOWN, whatever name is passed.
        return ConsentState.UNKNOWN;
    }

    @Override
    public final void setListener(ProviderChangeListener listener) {
    }
}
