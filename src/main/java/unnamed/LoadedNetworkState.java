package unnamed;

/**
 * Network state that carries a numeric value, reported only once the network is loaded.
 */
public final class LoadedNetworkState extends NetworkState {
	int value;

	public LoadedNetworkState(NetworkEntry network) {
		super(network);
	}

	public final int getValue() {
		LoadState state = super.getState();
		// Any state other than LOADED reports 0, whatever value is stored.
		if (state != LoadState.LOADED) return 0;
		return value;
	}
}
