/*
 * Contract of a network-order loader as its helpers see it: LoadingRegistry calls load() when a
 * contested network is released, and the Android timer calls onTimeout(), getMaxConcurrent() and
 * load() on its ticks.
 */
package unnamed;

import java.util.Map;

public interface MediationHost {
    NetworkEntry findNetwork(LoadState state);

    void load();

    void addListener(NetworkOrderLoaderListener networkOrderLoaderListener);

    NetworkState getState(NetworkEntry entry);

    int getMaxConcurrent();

    boolean isFull();

    boolean isRunning();

    void clear();

    boolean isFinished();

    boolean hasNoFill();

    void refreshOrder();

    Map<String, NetworkState> getStates();

    boolean isSatisfied();

    void onTimeout();
}
