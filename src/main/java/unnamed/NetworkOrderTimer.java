/*
 * Timeout clock a loader uses: schedule arms a per-network deadline, removeNetwork drops it, and
 * the TimeoutListener is the callback for expired networks.
 */
package unnamed;

public interface NetworkOrderTimer {
    void setLoader(MediationHost loader);

    void setTimeoutListener(TimeoutListener listener);

    void removeNetwork(NetworkEntry network);

    void schedule(NetworkEntry network, long timeoutMillis);

    boolean isRunning();

    void start();

    void stop();

    interface TimeoutListener {
        void onTimeout(NetworkEntry network);
    }
}
