package unnamed;

public final class NetworkContextHolder {
    PlacementInfo contextProvider;
    ConsentConfig provider;

    public NetworkContextHolder(PlacementInfo contextProvider, ConsentConfig provider) {
        this.contextProvider = contextProvider;
        this.provider = provider;
    }

    /**
     * Requires the adapter to have a non-null slot.
     */
    static ConsentHandler getAdapter(NetworkEntry network) {
        return network.adapter.getSlot().getConsentHandler();
    }
}
