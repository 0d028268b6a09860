/*
 * Ties a network to its consent provider and looks up that network's ConsentState by name on first
 * use, keeping it for later calls.
 */
package unnamed;

public final class NetworkSettingsHolder {
    private ConsentState settings;

    String placementId;
    ConsentConfig provider;
    NetworkEntry network;

    public NetworkSettingsHolder(ConsentConfig provider, NetworkEntry network) {
        this.provider = provider;
        this.network = network;
    }

    static ConsentHandler getConsentHandler(NetworkEntry network) {
        return network.adapter.getSlot().getConsentHandler();
    }

    final ConsentState getSettings() {
        // A null result is not kept, so the lookup repeats on the next call.
        if (this.settings == null) {
            this.settings = this.provider.getNetworkConfig(network.name).consentState;
        }

        return this.settings;
    }
}
