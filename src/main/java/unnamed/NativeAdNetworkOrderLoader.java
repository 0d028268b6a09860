/*
 * Mediation loader for native ads that walks networks in order and asks each one for only the ads
 * still missing to reach the requested level. selectLoadOrder picks which waiting networks start
 * now within the concurrency limit. loadNetwork sizes and starts one adapter load and arms its
 * timeout, and NativeAdLoadingStateListener records how many ads arrived. checkSatisfied reads
 * those counts back in the same order to decide when the order is done.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loader whose networks each report how many native ads they delivered. It is satisfied once the
 * running total, taken in network order, reaches request.getLevel().
 */
public final class NativeAdNetworkOrderLoader extends AbstractLoader<NetworkState> {

    MediationConfig config;
    private ConsentSettings request;
    private boolean preloadEnabled;

    public NativeAdNetworkOrderLoader(MediationConfig config, ConsentSettings request, NetworkOrderTimer timer, ConsentConfig consent, PlacementInfo placementInfo, int maxConcurrent, int level, long timeout) {
        super(config, timer, consent, placementInfo, maxConcurrent, level, timeout);
        this.config = config;
        this.request = request;
        this.preloadEnabled = true;
    }

    final boolean checkSatisfied() {
        int loading = 0;
        int value = 0;
        int waiting = 0;

        // Each entry is counted as waiting or loading before its ads are added, so the entry that
        // reaches the level must itself be settled. Example: with level 3, A delivered 2, B
        // delivered 1 and C still loading, the result is true at B without looking at C.
        for (NetworkEntry entry : filterEntries()) {
            LoadedNetworkState state = (LoadedNetworkState) this.getState(entry);
            if (state.isWaiting()) waiting++;
            if (state.isLoading()) loading++;
            value += state.getValue();

            if (value >= this.request.getLevel())
                return loading == 0 && waiting == 0;
        }

        // If the level is never reached, any ads at all are enough once no network is waiting or
        // loading.
        return waiting == 0 && loading == 0 && value > 0;
    }

    @Override
    public final boolean isSatisfied() {
        return this.checkSatisfied();
    }

    @Override
    protected final boolean shouldLoadNow() {
        return this.canLoadNetworks();
    }

    @Override
    protected final List<NetworkEntry> selectLoadOrder() {
        // Work on a copy so that removing entries leaves filterEntries() untouched.
        List<NetworkEntry> networksSet = new ArrayList<NetworkEntry>(this.filterEntries());
        List<String> loadingNetworkNames = new ArrayList<String>();
        List<String> errorNetworkNames = new ArrayList<String>();
        int nbLoadingNetworks = 0;
        // Example: with maxConcurrent 2, A loading, and B and C waiting, A is counted and dropped,
        // B is kept, and C is dropped as over the limit, so only B is returned.
        int maxConcurrent = super.getMaxConcurrent();

        Iterator<NetworkEntry> it = networksSet.iterator();
        while (it.hasNext()) {
            NetworkEntry entry = it.next();
            NetworkState state = this.getState(entry);

            // we already have an instance of this network in the set
            if (loadingNetworkNames.contains(entry.name) || errorNetworkNames.contains(entry.name)) {
                it.remove();
                continue;
            }

            // Checked against the names already picked or loading in this pass, so earlier entries
            // take precedence. A network without a config (as in loadNetwork) blocks nothing.
            if (entry.adConfig != null && entry.adConfig.isBlocked(this.config.placementKey, loadingNetworkNames)) {
                it.remove();
                continue;
            }

            if (state.isLoaded()) {
                it.remove();
            } else if (this.request.getLevel() <= 0) {
                it.remove();
            } else if (state.getState() == LoadState.WAITING_FOR_USER_CONSENT) {
                it.remove();
            } else if (state.isLoading()) {
                // Networks already loading use up concurrency slots but are not returned, since
                // they need no new start.
                nbLoadingNetworks++;
                loadingNetworkNames.add(entry.name);
                it.remove();
            } else if (state.getState().terminal) {
                if (state.getState() == LoadState.TIMEOUT) {
                    // Only a timed-out name is remembered, so later entries of that network are
                    // skipped, while entries after other terminal states are still considered.
                    errorNetworkNames.add(entry.name);
                }
                it.remove();
            } else if (nbLoadingNetworks >= maxConcurrent) {
                it.remove();
            } else {
                nbLoadingNetworks++;
                loadingNetworkNames.add(entry.name);
            }
        }
        return networksSet;
    }

    @Override
    final void loadNetwork(NetworkEntry entry) {
        NetworkState state = this.getState(entry);
        state.setState(LoadState.LOADING);
        int value = 0;
        // Sums the ads of the networks ahead of this one, stopping at this entry or once the level
        // is met. For example, level 5 with 3 ads earlier leaves 2 remaining.
        for (NetworkEntry other : filterEntries()) {
            if (value >= this.request.getLevel()) break;

            if (other == entry) break;

            LoadedNetworkState otherState = (LoadedNetworkState) this.getState(other);
            value += otherState.getValue();
        }

        int remaining = this.request.getLevel() - value;
        // An adCount of zero, or no config at all, means the network is asked for everything that
        // remains.
        int adCount = entry.adConfig != null && entry.adConfig.adCount != 0 ? entry.adConfig.adCount : remaining;
        // Example: 2 remaining and adCount 3 give a count of 2.
        int count = Math.min(remaining, adCount);

        try {
            // Nothing left to request, so no adapter load is started and the network gives way.
            if (count <= 0) {
                // Returning here skips the timeout, finishLoad and the error dispatch below.
                state.setState(LoadState.NO_MORE_INVENTORY);
                return;
            }
            final NativeAdLoadingStateListener listener = new NativeAdLoadingStateListener(this, entry, this.loadListener, this.preloadEnabled);
            ((NativeAdAdapter) entry.adapter).setAdCount(count);

            ((NativeAdAdapter) entry.adapter).applySettings(this.request);
            // The listener is set before loadAds, so callbacks from the very start of the load
            // reach it.
            entry.adapter.setAdListener(listener);

            this.trackLoad(entry);
            this.notifyState(entry, state);
            this.notifyLoadStarted(entry);
            entry.adapter.loadAds();
        } catch (NetworkConfigException e) {
            Logger.error("Error caught when loading ad from network \'%s\'. Mediation will continue.", entry.getName(), e);
            state.setState(LoadState.ERROR);
        } catch (Throwable e) {
            Logger.error("Error caught when loading ad from network \'%s\'. Mediation will continue.", entry.getName(), e);
            ErrorReporter.report("NetworkOrderLoader.loadNetwork", entry.name, this.config.placementKey, e);
            state.setState(LoadState.ERROR);
        }

        // If the adapter already answered during loadAds, the state is no longer LOADING, so no
        // timeout is armed for a settled network.
        if (state.getState() == LoadState.LOADING) {
            this.timer.schedule(entry, entry.timeout);
        }

        this.finishLoad(entry);
        if (state.getState() == LoadState.ERROR) {
            this.dispatchState(entry, state.getState());
        }
    }

    @Override
    protected final NetworkState createState(NetworkEntry entry) {
        // Every state is a LoadedNetworkState, which the casts in checkSatisfied, loadNetwork and
        // the listener rely on.
        return new LoadedNetworkState(entry);
    }

    /**
     * The timer calls this on every tick; this loader relies on the per-network deadlines instead.
     */
    @Override
    public final void onTimeout() {
    }

    public final class NativeAdLoadingStateListener extends AdLoadTask {
        public NativeAdLoadingStateListener(MediationHost order, NetworkEntry entry, AdLoadListener listener, boolean preloadEnabled) {
            super(order, entry, listener, preloadEnabled);
        }

        @Override
        public final void onAdLoaded() {
            // Callbacks that arrive after the loader is released, or for a network without an
            // adapter, are ignored.
            if (this.network.adapter == null) return;
            if (NativeAdNetworkOrderLoader.this.released) return;
            else {
                // The pending deadline is dropped first, so a later tick cannot report a network
                // that has already answered.
                NativeAdNetworkOrderLoader.this.timer.removeNetwork(this.network);

                try {
                    LoadedNetworkState state = (LoadedNetworkState) NativeAdNetworkOrderLoader.this.getState(this.network);
                    // The value is the number of ads the adapter holds, which checkSatisfied and
                    // loadNetwork add up; zero ads counts as no inventory.
                    state.value = ((NativeAdAdapter) this.network.adapter).getNativeAds().size();
                    if (state.value > 0) {
                        state.setState(LoadState.LOADED);
                    } else {
                        state.setState(LoadState.NO_MORE_INVENTORY);
                    }
                    this.onNetworkLoaded(this.network);
                } catch (Throwable e) {
                    // A network still loading counts as failed, so the next one may start.
                    Logger.error("Error caught when retrieving native ad for \'%s\'. Mediation will continue.", this.network.getName());
                    ErrorReporter.report("NativeAdNetworkOrderLoader#NativeAdLoadingStateListener.onAdLoaded", NativeAdNetworkOrderLoader.this.config.placementKey, e);
                    this.onAdLoadFailed(null);
                }

            }
        }
    }
}
