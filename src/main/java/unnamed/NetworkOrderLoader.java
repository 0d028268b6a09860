package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drives mediation over the ordered network entries, tracking each entry's load state until enough
 * networks are ready.
 */
class NetworkOrderLoader extends AbstractLoader<NetworkState> {
	List<PendingLoad> pendingLoads = new ArrayList<>();
	private MediationConfig config;

	private boolean preloadEnabled;

	private LoadingRegistry loadingRegistry;

	/**
	 * How long a pending load may take before it is resolved as loaded or failed.
	 */
	long timeoutMillis;

	/**
	 * The timeout argument goes to the superclass, while this class's own timeoutMillis is fixed
	 * at 3000 regardless of the argument.
	 */
	private NetworkOrderLoader(MediationConfig config, NetworkOrderTimer timer, ConsentConfig consent,
	                           PlacementInfo placementInfo, LoadingRegistry loadingRegistry,
	                           int maxConcurrentLoads, int targetCount, long timeoutMillis, byte marker) {
		super(config, timer, consent, placementInfo, maxConcurrentLoads, targetCount, timeoutMillis);

		this.config = config;
		preloadEnabled = true;
		this.timeoutMillis = 3000;

		this.loadingRegistry = loadingRegistry;
	}

	public NetworkOrderLoader(MediationConfig config, NetworkOrderTimer timer, ConsentConfig consent,
	                          PlacementInfo placementInfo, LoadingRegistry loadingRegistry,
			                  int maxConcurrentLoads, int targetCount, long surrenderTimeMillis) {
		this(config, timer, consent, placementInfo, loadingRegistry,
				maxConcurrentLoads, targetCount, surrenderTimeMillis, (byte) 0);
	}

	/**
	 * Resolves every pending load whose time window has passed.
	 */
	@Override
	public synchronized final void onTimeout() {
		if (pendingLoads.isEmpty())
			return ;

		// A released loader leaves its pending loads untouched and never dispatches their final
		// state.
		if (released) return;

		for (Iterator<PendingLoad> iterator = pendingLoads.iterator(); iterator.hasNext(); ) {
			PendingLoad pendingLoad = iterator.next();

			// Finished once the current time lies outside [start, start + duration)
			long currentTimeMillis = System.currentTimeMillis();
			boolean finished = !(currentTimeMillis >= pendingLoad.startTime
					&& pendingLoad.startTime + pendingLoad.timeout > currentTimeMillis);

			if (finished) {
				NetworkEntry network = pendingLoad.network;

				NetworkState state = super.getState(network);

				if (pendingLoad.isNetworkLoaded())
					state.setState(LoadState.LOADED);
				else {
					// A load that was not loaded when its window ended is marked LIAR and failed,
					// which removes it from readiness counts elsewhere.
					state.setState(LoadState.LIAR);
					markFailed(network);
				}

				dispatchState(network, state.getState());

				// Each pending load is resolved and dispatched at most once, because it is removed
				// here.
				iterator.remove();
			}
		}
	}

	/**
	 * See {@link #isReadyToShow()} for a related check.
	 * @return enough statuses to proceed to mediation
	 */
	@Override
	public final boolean isSatisfied() {
		List<String> blockedList = new ArrayList<>();
		int ready = 0, waiting = 0, priority = 0, loading = 0;
		for (Iterator<NetworkEntry> iterator = filterEntries().iterator(); iterator.hasNext(); ) {
			// The check comes before next(), so the loop stops as soon as one priority network or
			// two ready ones are counted.
			if (meetsThreshold(priority, ready)) break;

			NetworkEntry network = iterator.next();

			NetworkState state = super.getState(network);

			if (state.getState() == LoadState.LIAR)
				blockedList.add(network.name);

			// A LIAR entry is added to blockedList just above, so a waiting entry sharing its
			// network name is not counted.
			if (state.isWaiting())
				if (!blockedList.contains(network.name)) waiting++;

			if (state.isLoading())
				loading++;

			if (state.isLoaded()) {
				if (network.adConfig != null && network.adConfig.hasPriority(config.placementKey)) priority++;
				ready++;
			}
		}

		// Some networks are still waiting
		if (waiting > 0)
			return false;

		// We can close early if there are no networks left to load
		if (waiting == 0 && loading ==0 && ready > 0)
			return true;

		// Reached with waiting == 0 and either loading > 0 or nothing ready, so only the threshold
		// can succeed.
		return meetsThreshold(priority, ready);
	}

	/**
	 * Reports whether an ad can be served, possibly before all networks finish loading.
	 * @return whether this loader has results
	 */
	@Override
	public final boolean isReadyToShow() {
		int ready = 0, priority = 0;
		List<String> excludedNetworks = new ArrayList<>();

		for (NetworkEntry network : filterEntries()) {
			NetworkState state = super.getState(network);

			if (state.getState() == LoadState.LIAR)
				excludedNetworks.add(network.name);

			// A LIAR entry excludes every later entry with the same network name.
			if (excludedNetworks.contains(network.name)) continue;

			if (state.isLoaded()) {
				if (network.adConfig != null && network.adConfig.hasPriority(config.placementKey)) priority++;
				ready++;
				if (meetsThreshold(priority, ready)) return true;
			} else {
				// A non-ready entry blocks the answer unless it waits on another ad type or has
				// reached a terminal state.
				boolean isBlocking = (
						state.getState() != LoadState.WAITING_FOR_OTHER_AD_TYPE
								&& !state.getState().terminal
				);
				if (isBlocking) return false;
			}
		}
		// Reaching here means nothing was blocking, so a single non-priority ready network is
		// enough.
		return ready > 0;
	}

	/**
	 * Select which networks can be loaded now.
	 *
	 * @return list of networks which can load immediately (minus failed networks)
	 */
	@Override
	protected final List<NetworkEntry> selectLoadOrder() {
		List<NetworkEntry> networks = new ArrayList<>(filterEntries());

		List<String> loading = new ArrayList<>();
		List<String> timedOut = new ArrayList<>();
		List<String> failed = new ArrayList<>();

		int maxLoading = super.getMaxConcurrent();
		int ready = 0, priority = 0, loadCount = 0;

		// Selection follows the order of the list
		for (Iterator<NetworkEntry> iterator = networks.iterator(); iterator.hasNext(); ) {
			NetworkEntry network = iterator.next();
			NetworkState state = super.getState(network);

			// Only the first entry per network name is considered; later duplicates that are
			// loading or timed out are dropped.
			if (loading.contains(network.name) || timedOut.contains(network.name)) {
				iterator.remove();
				continue;
			}

			// It's blocked for this placement
			if (network.adConfig != null && network.adConfig.isBlocked(config.placementKey, loading)) {
				iterator.remove();
				continue;
			}

			if (failed.contains(network.name)) {
				iterator.remove();
				continue;
			}

			// Once the threshold is met, no further networks are selected.
			if (meetsThreshold(priority, ready)) {
				iterator.remove();
				continue;
			}

			// It loaded successfully
			if (state.getState() == LoadState.LOADED) {
				if (network.adConfig != null && network.adConfig.hasPriority(config.placementKey)) priority++;
				ready++;
				iterator.remove();
				continue;
			}

			// It was marked as failed
			if (state.getState() == LoadState.LIAR) {
				failed.add(network.name);
				iterator.remove();
				continue;
			}

			// We aren't allowed to load it
			if (state.getState() == LoadState.WAITING_FOR_USER_CONSENT) {
				iterator.remove();
				continue;
			}

			// It's already loading
			if (state.isLoading()) {
				loadCount++;
				loading.add(network.name);

				iterator.remove();
				continue;
			}

			// It's otherwise finished
			if (state.getState().terminal) {
				if (state.getState() == LoadState.TIMEOUT)
					timedOut.add(network.name);

				iterator.remove();
				continue;
			}

			// We're already loading too many networks, so skip it
			if (loadCount >= maxLoading) {
				iterator.remove();
				continue;
			}

			// We passed all the conditions above so this network is eligible to load
			loadCount++;
			loading.add(network.name);
		}

		// The remaining networks keep list order and are the ones to start now.
		return networks;
	}

	@Override
	protected final NetworkState createState(NetworkEntry network) {
		return new NetworkState(network);
	}

	/**
	 * Starts loading the given network if the registry allows it.
	 */
	@Override
	final void loadNetwork(NetworkEntry network) {
		// The registry may refuse; the state then stays unchanged and no callbacks fire.
		if (!loadingRegistry.tryAcquire(config.placementKey, network))
			return ;

		NetworkState state = super.getState(network);

		state.setState(LoadState.LOADING);

		try {
			LoadCallback callback = new LoadCallback(this, network, loadListener, preloadEnabled);

			network.adapter.setAdListener(callback);

			trackLoad(network);

			notifyState(network, state);

			notifyLoadStarted(network);

			network.adapter.loadAds();

			// Something went wrong
		} catch (SdkConfigException exception) {
			Logger.error("Error caught when loading ad from network '%s'. Mediation will continue.", network.getName(), exception);
			state.setState(LoadState.ERROR);
		} catch (Throwable t) {
			Logger.error("Error caught when loading ad from network '%s'. Mediation will continue.", network.getName(), t);

			ErrorReporter.report("NetworkOrderLoader.loadNetwork", network.name, config.placementKey, t);

			state.setState(LoadState.ERROR);
		}

		if (state.getState() == LoadState.LOADING)
			timer.schedule(network, network.timeout);

		// Runs whether or not loading started, so each trackLoad is matched even after an
		// exception.
		finishLoad(network);

		// We handle timeouts in onTimeout()
		if (state.getState() == LoadState.ERROR)
			dispatchState(network, state.getState());
	}

	@Override
	public final void release() {
		super.release();

		// Callers lock loadingRegistry.listeners before changing it, as updateWaitingNetworks also
		// does.
		synchronized(loadingRegistry.listeners) {
			loadingRegistry.listeners.remove(this);
		}
	}

	@Override
	protected final void onStateChanged(NetworkEntry network, LoadState newState) {
		super.onStateChanged(network, newState);

		// Both ERROR and NO_MORE_INVENTORY free the network in the registry for this placement.
		if (newState == LoadState.ERROR)
			loadingRegistry.release(config.placementKey, network.name);

		if (newState == LoadState.NO_MORE_INVENTORY)
			loadingRegistry.release(config.placementKey, network.name);
	}

	@Override
	public final void updateWaitingNetworks() {
		for (NetworkEntry entry : filterEntries()) {
			AdSlot slot = entry.adapter.getSlot();
			// Entries with no slot or an empty slot are skipped and keep their state.
			if (slot == null || slot.isEmpty()) continue;

			NetworkState state = super.getState(entry);

			boolean loadingElsewhere = loadingRegistry.isConflicting(config.placementKey, entry);

			if (state.getState() == LoadState.WAITING_FOR_OTHER_AD_TYPE && !loadingElsewhere) {
				state.setState(LoadState.WAITING);
				dispatchState(entry, state.getState());
			} else if (state.getState() == LoadState.WAITING && loadingElsewhere) {
				// This loader is registered while an entry waits for another placement; release()
				// removes it again.
				synchronized (loadingRegistry.listeners) {
					loadingRegistry.listeners.add(this);
				}
				state.setState(LoadState.WAITING_FOR_OTHER_AD_TYPE);
				dispatchState(entry, state.getState());
			}
		}
	}

	@Override
	protected boolean shouldLoadNow() {
		return super.canLoadNetworks();
	}

	// One priority network or at least two ready networks are enough
	private static boolean meetsThreshold(int priority, int ready) {
		return priority > 0 || ready > 1;
	}

	final class LoadCallback extends AdLoadTask {

		public LoadCallback(MediationHost host, NetworkEntry network, AdLoadListener listener, boolean preloadEnabled) {
			super(host, network, listener, preloadEnabled);
		}

		@Override
		public final void handleLoaded() {
			if (network.adapter == null) return ;

			if (NetworkOrderLoader.this.isReleased()) return ;

			NetworkOrderLoader.this.timer.removeNetwork(network);

			PendingLoad pendingLoad = new PendingLoad(network, NetworkOrderLoader.this.timeoutMillis);

			// An already-loaded result is applied immediately; otherwise onTimeout()
			// resolves it when its window ends.
			if (pendingLoad.isNetworkLoaded()) {
				NetworkOrderLoader.this.getState(network).setState(LoadState.LOADED);
				onNetworkLoaded(network);
			} else {
				NetworkOrderLoader.this.pendingLoads.add(pendingLoad);
			}
		}
	}
}
