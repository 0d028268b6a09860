/*
 * Keeps, per ad type, the network names of ads that were shown, and strips config entries for
 * those networks. getForType hands out one registry per type, markShown records a controller's
 * slot network name, and removeShownAds deletes matching entries from the given config in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShownAdRegistry {

    private static Map<AdUnitRef, ShownAdRegistry> registries = new ConcurrentHashMap<>();
    private List<String> ids = new ArrayList<>();

    public static ShownAdRegistry getForType(AdUnitRef adType) {
        // This read happens outside the lock on a concurrent map; the lookup is repeated under the
        // lock before an entry is created.
        ShownAdRegistry result = ShownAdRegistry.registries.get(adType);
        if (result == null) {
            synchronized (ShownAdRegistry.class) {
                result = ShownAdRegistry.registries.get(adType);
                if (result == null) {
                    result = new ShownAdRegistry();
                    ShownAdRegistry.registries.put(adType, result);
                }
            }
        }
        return result;
    }

    public void markShown(AdController ad) {
        if (ad == null) {
            return;
        }

        this.addId(ad.getSlot().getNetworkName());
    }

    public synchronized void addId(String id) {
        // Names are only ever added, and a name shown twice is stored twice.
        this.ids.add(id);
    }

    public synchronized void removeShownAds(MediationConfig config) {
        for (Iterator<NetworkEntry> iterator = config.entries.iterator(); iterator.hasNext(); ) {
            NetworkEntry entry = iterator.next();
            // Removal goes through the iterator, so config.entries itself loses each entry whose
            // name was recorded, e.g. entries A, B, C with B shown leave A and C.
            if (this.ids.contains(entry.name)) {
                iterator.remove();
            }
        }
    }
}
