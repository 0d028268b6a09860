package unnamed;

import android.util.SparseArray;

public class ListenerRegistry {
    /**
     * A static map from registration id to listener. Entries stay until unregister is called.
     */
    private static final SparseArray<InterstitialAd3.InterstitialListener> listeners = new SparseArray<InterstitialAd3.InterstitialListener>();
    private static volatile int nextId = 0;

    public static synchronized int register(InterstitialAd3.InterstitialListener listener) {
        // Ids count up from 0 and are never reused, so append keeps the keys in ascending order.
        int i = allocateId();
        listeners.append(i, listener);
        return i;
    }

    private static synchronized int allocateId() {
        int ret = nextId;
        nextId++;
        return ret;
    }

    public static synchronized void unregister(int i) {
        listeners.remove(i);
    }

    public static synchronized InterstitialAd3.InterstitialListener getListener(int position) {
        return listeners.get(position);
    }
}
