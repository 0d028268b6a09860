/*
 * Process-wide singleton that turns placement configs into live ad units. setPlacements stores the
 * list and resets the scheduler; loadAll then creates or reuses one AdUnit per config of positive
 * weight, matched by the category_name key, pushes the settings onto it and calls show. Adapters
 * are held in a SparseArray under random ids, ready and getBestAdapter look across all of them,
 * and the scheduling calls are passed on to PlacementScheduler.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;

import java.util.ArrayList;

public class PlacementManager {
    /**
     * Maps ids from nextFreeId to adapters; it is public, so code elsewhere can add or remove
     * entries directly.
     */
    public SparseArray<AdUnit> adapters = new SparseArray<>();
    private ArrayList<AdConfig2> placements = new ArrayList<>();
    private PlacementScheduler scheduler = new PlacementScheduler(this);

    public void setPlacements(ArrayList<AdConfig2> placements) {
        this.placements = placements;
        // Passes true, whereas reset() passes false, so replacing the list is told apart from a
        // plain reset.
        scheduler.reset(true);
    }

    public ArrayList<AdConfig2> getPlacements() {
        // A null or empty list yields a new empty list rather than the stored one, so callers
        // never receive null.
        if (placements != null && placements.size() > 0) {
            return placements;
        }
        return new ArrayList<>();
    }

    public void reset() {
        scheduler.reset(false);
    }

    public void markShown(String key) {
        scheduler.markShown(key);
    }

    public boolean isAvailable(String key) {
        return scheduler.isAvailable(key);
    }

    public void display() {
        scheduler.display();
    }

    public int getPending() {
        return scheduler.getPending();
    }

    private PlacementManager() {
    }

    private AdUnit findAdapter(String key) {
        for (int index = 0; index < adapters.size(); index ++) {
            AdUnit adapter = adapters.valueAt(index);
            // Returns the first adapter whose key matches; keys follow AdConfig2.getKey,
            // category_name.
            if (adapter.getKey().equals(key)) {
                return adapter;
            }
        }
        return null;
    }

    public boolean contains(String key) {
        for (AdConfig2 placement : placements) {
            if (placement.getWeight() <= 0) {
                continue;
            }
            if (placement.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    public boolean ready() {
        for (int index = 0; index < adapters.size(); index ++) {
            AdUnit adapter = adapters.valueAt(index);
            if (adapter != null && adapter.ready()) {
                return true;
            }
        }
        return false;
    }

    // Picks a random id that is not yet used by any adapter.
    private synchronized int nextFreeId() {
        int idx;
        do {
            // Draws from 0 to 999999 and draws again whenever the id is already taken.
            idx = RandomSource.getRandom().nextInt(1000000);
        } while (adapters.get(idx) != null);
        return idx;
    }

    public void loadAll(Activity activity) {
        for (AdConfig2 placement : placements) {
            // Configs with weight zero or below get no adapter, and contains treats them as
            // absent.
            if (placement.getWeight() <= 0) {
                continue;
            }
            try {
                AdUnit adapter = findAdapter(placement.getKey());
                if (adapter == null) {
                    int idx = nextFreeId();
                    adapter = AdUnitFactory.create(this, idx,
                            placement.category(), placement.name());
                    // When the factory yields null the id is never stored, so it stays free for
                    // later draws.
                    if (adapter == null) {
                        continue;
                    }
                    adapters.put(idx, adapter);
                }
                // Settings are reapplied on every loadAll, so an existing adapter picks up a
                // changed placement, weight, limit or price before show.
                adapter.setPlacement(placement.getPlacement());
                adapter.setHidden(placement.isHidden());
                adapter.setWeight(placement.getWeight());
                adapter.setLimit(placement.limit());
                adapter.setPrice(placement.getPrice());
                adapter.show(activity);
            } catch (Exception e) {
                // A failure in one placement is logged and the loop goes on with the next.
                Logger.error("Error caught when loading placement '%s'.", placement.name(), e);
            }
        }
    }

    public void remove(int id) {
        adapters.remove(id);
    }

    public AdUnit getBestAdapter() {
        AdSelector adSelector = new AdSelector();
        for (int index = 0; index < adapters.size(); index ++) {
            adSelector.addAd(adapters.valueAt(index));
        }
        AdUnit adapter = adSelector.getBestAd();
        // The selector serves one call only and is disposed before its pick is returned.
        adSelector.dispose();
        return adapter;
    }

    private static PlacementManager instance;

    public static synchronized PlacementManager getInstance() {
        if (instance == null) {
            instance = new PlacementManager();
        }
        return instance;
    }
}
