/*
 * Process-wide table that links integer ids to interstitial listeners, so a listener can be found
 * from an id carried in an Intent. Ids count up from 0 with each register, so an id that was never
 * issued or has been unregistered resolves to null. All access is synchronized on the class.
 */
package unnamed;

import android.util.SparseArray;

public class ListenerRegistry {
    private static final SparseArray<InterstitialAd3.InterstitialListener> listeners = new SparseArray<InterstitialAd3.InterstitialListener>();
    private static volatile int nextId = 0;

    public static synchronized int register(InterstitialAd3.InterstitialListener listener) {
        int id = allocateId();
        listeners.append(id, listener);
        return id;
    }

    private static synchronized int allocateId() {
        int ret = nextId;
        nextId++;
        return ret;
    }

    public static synchronized void unregister(int id) {
        listeners.remove(id);
    }

    public static synchronized InterstitialAd3.InterstitialListener getListener(int id) {
        return listeners.get(id);
    }
}
