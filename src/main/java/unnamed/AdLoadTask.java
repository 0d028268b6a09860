package unnamed;

/**
 * Hears one network's load result from its adapter and records it in the loader that started the
 * network; the loader then goes on with its order.
 */
public class AdLoadTask implements AdLoadListener {
    final AbstractLoader<?> loader;
    final NetworkEntry network;
    private final AdLoadListener listener;

    /**
     * Both loaders pass themselves as the host. The flag is what they give; nothing reads it.
     */
    public AdLoadTask(MediationHost host, NetworkEntry network, AdLoadListener listener, boolean preload) {
        // The cast throws ClassCastException for a host that is not an AbstractLoader.
        this.loader = (AbstractLoader<?>) host;
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        handleLoaded();
    }

    /**
     * The adapter answered loaded: its timeout is dropped and the network counts as loaded.
     */
    public void handleLoaded() {
        // A released loader ignores answers that arrive late.
        if (loader.isReleased()) return;
        // The timeout goes first, so the timer cannot also act for a network that has answered.
        loader.timer.removeNetwork(network);
        // Unlike a failure, this has no isLoading check, so a network that timed out and then
        // loads still becomes LOADED.
        loader.getState(network).setState(LoadState.LOADED);
        onNetworkLoaded(network);
    }

    final void onNetworkLoaded(NetworkEntry network) {
        // The listener hears first; then the loader goes on with its order.
        if (listener != null) listener.onAdLoaded();
        loader.onNetworkLoaded(network);
    }

    /**
     * The adapter answered failed: the network ends in NO_MORE_INVENTORY or ERROR and the next one
     * may start. A network that already timed out keeps its state.
     */
    @Override
    public void onAdLoadFailed(AdError error) {
        if (loader.isReleased()) return;
        // The timeout is dropped even when the state check below returns early.
        loader.timer.removeNetwork(network);
        NetworkState state = loader.getState(network);
        if (!state.isLoading()) return;
        if (error != null && error.type == AdError.ErrorType.NO_MORE_INVENTORY)
            state.setState(LoadState.NO_MORE_INVENTORY);
        else
            state.setState(LoadState.ERROR);
        // Told before the loader marks the failure and moves on.
        if (listener != null) listener.onAdLoadFailed(error);
        loader.markFailed(network);
        loader.dispatchState(network, state.getState());
    }
}
