/*
 * Observer callbacks a loader issues around an order run: its start and end, each network's load
 * or error, and network state changes.
 */
package unnamed;

public interface NetworkOrderLoaderListener {
    void onNetworkLoaded(MediationConfig mediationConfig, NetworkEntry network);

    void onNetworkError(NetworkEntry network);

    void onStateChanged(NetworkEntry network, LoadState loadState);

    void onOrderStart(MediationConfig mediationConfig);

    void onOrderEnd(MediationConfig mediationConfig);
}
