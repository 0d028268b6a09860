/*
 * Process-wide handoff for preloaded interstitial views, keyed by registry id. InterstitialLoader
 * puts a view here while it is still loading. InterstitialPresenter or the loader's destroy then
 * removes it, and whichever calls first gets it. Each entry holds its owning ad object only
 * weakly, and put first sweeps out entries whose owner has been collected.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InterstitialCache {
    private static final InterstitialCache INSTANCE = new InterstitialCache();
    /**
     * put skips adding while more than 50 entries remain after the sweep. At 50 it still adds,
     * giving 51; at 51 the view is not cached, and the presenter then builds and loads its own
     * view.
     */
    private static final int MAX_SIZE = 50;
    @SuppressLint({"UseSparseArrays"})
    @NonNull
    private static final Map<Integer, CacheEntry> entries = Collections.synchronizedMap(new HashMap<Integer, CacheEntry>());

    public static class CacheEntry {
        @NonNull
        private final AdViewController ad;
        /**
         * The reference is weak, so a cached view does not keep its InterstitialAd3 alive; once
         * that object is collected, the next put evicts the entry.
         */
        private final WeakReference<InterstitialAd3> listenerRef;

        public CacheEntry(@NonNull AdViewController ad, @Nullable InterstitialAd3 interstitialAd) {
            this.ad = ad;
            this.listenerRef = new WeakReference(interstitialAd);
        }

        @NonNull
        public AdViewController getAd() {
            return this.ad;
        }

        public WeakReference<InterstitialAd3> getListenerRef() {
            return this.listenerRef;
        }
    }

    public void put(int registryId, InterstitialAd3 interstitialAd, AdViewController adView) {
        evictCleared();
        if (entries.size() > MAX_SIZE) return;
        entries.put(registryId, new CacheEntry(adView, interstitialAd));
    }

    // Drops entries whose owning ad object has been garbage collected
    private void evictCleared() {
        // Iterating a synchronizedMap needs a lock on the map itself.
        synchronized (entries) {
            Iterator it = entries.entrySet().iterator();
            while (it.hasNext()) {
                if (((CacheEntry) ((Map.Entry) it.next()).getValue()).getListenerRef().get() == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Removing rather than reading means each cached view is handed out at most once.
     */
    public CacheEntry remove(int registryId) {
        return entries.remove(Integer.valueOf(registryId));
    }

    public static InterstitialCache getInstance() {
        return INSTANCE;
    }
}
