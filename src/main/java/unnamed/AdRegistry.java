package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * When each ad type last showed, for the cooldown, and the networks deactivated until the app is
 * relaunched.
 */
public final class AdRegistry {
    private static AdRegistry instance;
    private final Map<AdUnitRef, Long> lastShows = new HashMap<>();
    private final Set<String> deactivated = new HashSet<>();

    public static synchronized AdRegistry getInstance() {
        if (instance == null) {
            instance = new AdRegistry();
        }
        return instance;
    }

    public synchronized long getLastShow(AdUnitRef adType) {
        Long lastShow = lastShows.get(adType);
        // A type never shown reads as 0, so any cooldown measured from it has already passed.
        return lastShow == null ? 0L : lastShow;
    }

    public synchronized void record(String networkName, AdUnitRef adType, SecondaryAdUnitRef size) {
        // Only the ad type is keyed; a show of any network or size resets the cooldown for the
        // whole type.
        lastShows.put(adType, System.currentTimeMillis());
    }

    public synchronized void deactivate(String networkName) {
        // Kept in memory only, so a relaunch clears it.
        deactivated.add(networkName);
    }

    /**
     * A controller without a slot deactivates nothing.
     */
    public void deactivateAd(AdController ad) {
        if (ad.getSlot() != null) {
            deactivate(ad.getSlot().getNetworkName());
        }
    }

    /**
     * Names must match exactly.
     */
    public synchronized boolean isDeactivated(String networkName) {
        return deactivated.contains(networkName);
    }
}
