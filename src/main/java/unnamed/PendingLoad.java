/*
 * Holds one network load with its start time and timeout; isNetworkLoaded asks the adapter for ads
 * and, after logging, treats any thrown error as not loaded.
 */
package unnamed;

public final class PendingLoad {
    long startTime = 0L;
    long timeout = 0L;
    NetworkEntry network;

    public PendingLoad(NetworkEntry network, long timeout) {
        this.network = network;
        this.startTime = System.currentTimeMillis();
        this.timeout = timeout;
    }

    public final boolean isNetworkLoaded() {
        try {
            return this.network.adapter.hasAds();
        } catch (Throwable e) {
            Logger.error("Cannot check if network \'%s\' has been properly loaded. Mediation will continue", this.network.getName(), e);
            return false;
        }
    }
}
