/*
 * Finds at startup which partner network adapters are present, and keeps their slots and SDK
 * versions by network name. The constructor initializes the networks with the app context. It then
 * records the version and slot for each definition that has a slot. Adapters whose classes are
 * missing raise NoClassDefFoundError and are skipped. The getters are synchronized, and
 * getNetworks returns a new list so callers cannot change the map.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NetworkDetector {

    private static volatile NetworkDetector instance;

    private Map<String, AdSlot> networkInstances = new HashMap<>();

    Map<String, String> networkVersions = new HashMap<>();

    public static NetworkDetector getInstance() {
        if (instance == null) {
            synchronized (NetworkDetector.class) {
                if (instance == null) {
                    instance = new NetworkDetector();
                }
            }
        }
        return instance;
    }

    public NetworkDetector() {
        Context context = ContextHolder.getContext();

        NetworkInitializer.init(context);
        for (NetworkDefinition networkDefinition : NetworkDefinition.all()) {
            AdSlot slot = networkDefinition.slot;
            if (slot != null) {
                try {
                    // Both values are computed before any put, so a missing adapter leaves neither
                    // map with an entry for it.
                    networkVersions.put(slot.getNetworkName(), slot.getSdkVersion(context));
                    networkInstances.put(slot.getNetworkName(), slot);
                } catch (NoClassDefFoundError e) {
                    // do nothing, this network is not in classpath
                }
            }
        }

        // Networks are listed only when at least two slots were found; with zero or one slot, the
        // warning branch runs.
        if (networkInstances.size() > 1) {
            Logger.info("Detected networks: ");
            for (AdSlot slot : networkInstances.values()) {
                // The RTB slot is left out of the log listing but stays stored and is returned by
                // the getters.
                if (!"RTB".equals(slot.getNetworkName())) {
                    Logger.info("    " + slot.getNetworkName() + " - " + slot.getSdkVersion(context));
                }
            }
        } else {
            Logger.warn("No network detected. Do not forget to include partner network jar/aar.");
        }
    }

    public final synchronized Collection<AdSlot> getNetworks() {
        return new ArrayList<>(networkInstances.values());
    }

    public final synchronized AdSlot getNetwork(String key) {
        return networkInstances.get(key);
    }
}
