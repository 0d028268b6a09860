package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the shows of each placement key against the placement's limit (0: no limit) and the
 * displays asked for that no show has answered yet.
 */
public final class PlacementScheduler {
    private final PlacementManager manager;
    private final Map<String, Integer> shown = new HashMap<>();
    private int pending;

    public PlacementScheduler(PlacementManager manager) {
        this.manager = manager;
    }

    /**
     * Forgets the pending displays, and the show counts too when the placements changed.
     */
    public synchronized void reset(boolean placementsChanged) {
        // Show counts survive a reset unless the placements changed, so limits hold across resets.
        pending = 0;
        if (placementsChanged) {
            shown.clear();
        }
    }

    public synchronized void markShown(String key) {
        Integer count = shown.get(key);
        shown.put(key, count == null ? 1 : count + 1);
        // Pending never drops below zero: a show with no display asked for leaves it at 0.
        if (pending > 0) {
            pending--;
        }
    }

    public synchronized boolean isAvailable(String key) {
        // A key that the manager does not hold is never available, whatever its count.
        if (!manager.contains(key)) {
            return false;
        }
        Integer count = shown.get(key);
        for (AdConfig2 placement : manager.getPlacements()) {
            // Every placement with this key is checked, and any one whose limit is reached blocks
            // the key. For example, a limit of 3 with 3 shows gives false.
            if (placement.getKey().equals(key) && placement.limit() > 0
                    && count != null && count >= placement.limit()) {
                return false;
            }
        }
        return true;
    }

    public synchronized void display() {
        pending++;
    }

    public synchronized int getPending() {
        return pending;
    }
}
