package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the networks of one mediation config in the config's order: each call to load() starts
 * the networks that the subclass selects, until the subclass is satisfied or no network is left.
 * The timer ticks onTimeout() and reports the networks that did not answer within their timeout.
 */
public abstract class AbstractLoader<S extends NetworkState> implements MediationHost {
    protected final MediationConfig mediationConfig;
    final NetworkOrderTimer timer;
    /**
     * Hears each network's load result, after the loader has recorded it; may be null.
     */
    AdLoadListener loadListener;
    /**
     * volatile because release is not synchronized. load and the timeout handler read it from
     * other threads.
     */
    volatile boolean released;
    /**
     * Keyed by identity, so two entries with the same name or equal fields keep separate states.
     */
    private final Map<NetworkEntry, S> states = new IdentityHashMap<>();
    private final List<NetworkOrderLoaderListener> listeners = new ArrayList<>();
    private final int maxConcurrent;
    private final int targetCount;
    private boolean started;
    private boolean orderStarted;
    private boolean finished;

    /**
     * The consent, the placement and the timeout are what the managers hand in; nothing here reads
     * them. Each network's own timeout is its entry's.
     */
    protected AbstractLoader(MediationConfig config, NetworkOrderTimer timer, ConsentConfig consent,
                             PlacementInfo placementInfo, int maxConcurrent, int targetCount, long timeout) {
        this.mediationConfig = config;
        this.timer = timer;
        this.maxConcurrent = maxConcurrent;
        this.targetCount = targetCount;
        // The config holds its loader, so the manager can release it through the config.
        config.loadTracker = this;
        timer.setLoader(this);
        timer.setTimeoutListener(new NetworkOrderTimer.TimeoutListener() {
            @Override
            public void onTimeout(NetworkEntry network) {
                onNetworkTimeout(network);
            }
        });
    }

    protected abstract S createState(NetworkEntry network);

    /**
     * The networks that can start now, in the order to start them.
     */
    protected abstract List<NetworkEntry> selectLoadOrder();

    abstract void loadNetwork(NetworkEntry network);

    /**
     * The config's networks that this loader runs.
     */
    protected List<NetworkEntry> filterEntries() {
        return mediationConfig.entries;
    }

    protected boolean shouldLoadNow() {
        return canLoadNetworks();
    }

    final boolean canLoadNetworks() {
        return !released && !isFull();
    }

    public final boolean isReleased() {
        return released;
    }

    /**
     * Starts the timer on the first call, then the networks that may load now; ends the order
     * once the loader is satisfied or nothing is left to load.
     */
    @Override
    public synchronized void load() {
        if (released) return;
        if (!started) {
            started = true;
            timer.start();
        }
        updateWaitingNetworks();

        // Nothing starts once the subclass is satisfied, the loader is released, or targetCount
        // networks have loaded.
        if (!isSatisfied() && shouldLoadNow()) {
            for (NetworkEntry network : selectLoadOrder()) {
                // A network started by a nested load() meanwhile is not started twice.
                if (getState(network).isWaiting()) loadNetwork(network);
            }
        }

        // Ends the order at most once per run. refreshOrder clears the flag for a new run.
        if (!finished && (isSatisfied() || isFinished())) {
            finished = true;
            mediationConfig.finished = true;
            mediationConfig.filled = !hasNoFill();
            // Iterates a copy, so a listener may add listeners while being called.
            for (NetworkOrderLoaderListener listener : new ArrayList<>(listeners)) {
                listener.onOrderEnd(mediationConfig);
            }
        }
    }

    /**
     * Lets networks that waited for another ad type load again; only a loader that shares its
     * networks between ad types has any.
     */
    public void updateWaitingNetworks() {
    }

    /**
     * True when an ad can be shown: a network has loaded.
     */
    public boolean isReadyToShow() {
        return findNetwork(LoadState.LOADED) != null;
    }

    /**
     * Forgets every state but the loaded ones and runs the order again.
     */
    @Override
    public synchronized void refreshOrder() {
        for (NetworkEntry network : filterEntries()) {
            S state = getState(network);
            // Loaded and loading networks keep their state. Failed and timed-out ones wait again.
            if (!state.isLoaded() && !state.isLoading()) state.setState(LoadState.WAITING);
        }
        finished = false;
        mediationConfig.finished = false;
        load();
    }

    public void release() {
        released = true;
        // Stopping the timer ends timeout ticks. load and onNetworkTimeout return early once
        // released is set.
        timer.stop();
    }

    @Override
    public synchronized S getState(NetworkEntry network) {
        S state = states.get(network);
        if (state == null) {
            state = createState(network);
            states.put(network, state);
        }
        return state;
    }

    /**
     * The states by network name, the first entry of a name giving its state.
     */
    @Override
    public synchronized Map<String, NetworkState> getStates() {
        Map<String, NetworkState> byName = new HashMap<>();
        for (NetworkEntry network : filterEntries()) {
            // With duplicate names, the first entry's state is the one reported.
            if (!byName.containsKey(network.name)) byName.put(network.name, getState(network));
        }
        return byName;
    }

    @Override
    public NetworkEntry findNetwork(LoadState state) {
        for (NetworkEntry network : filterEntries()) {
            if (getState(network).getState() == state) return network;
        }
        return null;
    }

    @Override
    public void addListener(NetworkOrderLoaderListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    /**
     * True once as many networks loaded as the loader was asked for.
     */
    @Override
    public boolean isFull() {
        int loaded = 0;
        for (NetworkEntry network : filterEntries()) {
            if (getState(network).isLoaded()) loaded++;
        }
        // A targetCount of zero or less never fills. With targetCount 2, two loaded networks make
        // it full.
        return targetCount > 0 && loaded >= targetCount;
    }

    @Override
    public boolean isRunning() {
        return started && !released;
    }

    @Override
    public synchronized void clear() {
        // States are rebuilt through createState on the next getState.
        states.clear();
    }

    /**
     * True when no network is loading or can still load: a waiting network can load only while
     * the subclass would start it, so a load with nothing left to try ends, unfilled.
     */
    @Override
    public boolean isFinished() {
        List<NetworkEntry> loadOrder = selectLoadOrder();
        for (NetworkEntry network : filterEntries()) {
            S state = getState(network);
            // && binds tighter than ||, so a WAITING network blocks the end only when
            // selectLoadOrder would start it now.
            if (state.isLoading() || state.getState() == LoadState.WAITING && loadOrder.contains(network)
                    || state.getState() == LoadState.WAITING_FOR_RESPONSE) return false;
        }
        return true;
    }

    /**
     * True when the order ended without any network loaded.
     */
    @Override
    public boolean hasNoFill() {
        return isFinished() && findNetwork(LoadState.LOADED) == null;
    }

    /**
     * A network is about to start loading; the first one starts the order.
     */
    void trackLoad(NetworkEntry network) {
        // Only the first start tells the listeners. The flag is never reset, even by refreshOrder.
        if (orderStarted) return;
        orderStarted = true;
        for (NetworkOrderLoaderListener listener : new ArrayList<>(listeners)) {
            listener.onOrderStart(mediationConfig);
        }
    }

    /**
     * Tells the listeners the state that a network starts in.
     */
    void notifyState(NetworkEntry network, S state) {
        for (NetworkOrderLoaderListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(network, state.getState());
        }
    }

    void notifyLoadStarted(NetworkEntry network) {
        Logger.info("Loading network '%s'", network.getName());
    }

    /**
     * Its start is over, whether it started or failed.
     */
    void finishLoad(NetworkEntry network) {
        if (!getState(network).isLoading()) {
            Logger.info("Network '%s' did not start loading", network.getName());
        }
    }

    /**
     * A network loaded: the listeners hear of it, then the order goes on.
     */
    void onNetworkLoaded(NetworkEntry network) {
        for (NetworkOrderLoaderListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkLoaded(mediationConfig, network);
        }
        // dispatchState runs load again, so the next network may start or the order may end.
        dispatchState(network, getState(network).getState());
    }

    /**
     * A network failed to load.
     */
    void markFailed(NetworkEntry network) {
        for (NetworkOrderLoaderListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkError(network);
        }
    }

    /**
     * A network's state changed: the listeners hear of it, then the next networks may start.
     */
    final void dispatchState(NetworkEntry network, LoadState state) {
        onStateChanged(network, state);
        // load is synchronized and Java monitors are reentrant, so this nested call works from
        // inside load or a timeout.
        load();
    }

    protected void onStateChanged(NetworkEntry network, LoadState state) {
        for (NetworkOrderLoaderListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(network, state);
        }
    }

    /**
     * The timer saw a network pass its timeout: a network still loading then gives way.
     */
    synchronized void onNetworkTimeout(NetworkEntry network) {
        if (released) return;
        S state = getState(network);
        // A network that already loaded or failed, or has not started, ignores its timeout.
        if (!state.isLoading()) return;
        state.setState(LoadState.TIMEOUT);
        // Listeners hear the error before the TIMEOUT state and the next load.
        markFailed(network);
        dispatchState(network, LoadState.TIMEOUT);
    }
}
