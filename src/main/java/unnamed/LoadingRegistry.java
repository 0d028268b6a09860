/*
 * Process-wide registry that stops a network whose ad slot cannot be shared from loading for two
 * ad types at once. tryAcquire claims a network for an ad type, and isConflicting asks the same
 * question without claiming. release frees the claim and calls load() on every registered
 * MediationHost, so loaders waiting on that network can retry. The owner map is guarded by its own
 * lock, and ad types are compared by reference.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoadingRegistry {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built registry.
     */
    private static volatile LoadingRegistry instance;
    final Set<MediationHost> listeners = new HashSet<>();
    private final Map<String, AdUnitRef> networkOwners = new HashMap<>();
    private boolean asyncLoad = true;

    public static LoadingRegistry getInstance() {
        if (instance == null) {
            synchronized (LoadingRegistry.class) {
                if (instance == null) {
                    instance = new LoadingRegistry();
                }
            }
        }

        return instance;
    }

    private LoadingRegistry() {
    }

    public final boolean tryAcquire(AdUnitRef adType, NetworkEntry network) {
        AdSlot slot = network.adapter.getSlot();
        // Only networks that cannot be shared between ad types need an owner.
        if (slot == null || slot.isShareable()) {
            return true;
        }
        // Re-claiming by the current owner succeeds and rewrites the same entry. For example,
        // while type A owns a network, tryAcquire(B, it) returns false until A releases it.
        synchronized (networkOwners) {
            AdUnitRef owner = this.networkOwners.get(network.name);
            if (owner == null || owner == adType) {
                this.networkOwners.put(network.name, adType);
                return true;
            }
            return false;
        }
    }

    public final void release(AdUnitRef adType, String networkName) {
        synchronized (networkOwners) {
            AdUnitRef currentType = this.networkOwners.get(networkName);
            // Only the owner's release has any effect; a release from another type, or for an
            // unclaimed network, leaves the map and the listeners alone.
            if (currentType == adType) {
                this.networkOwners.remove(networkName);

                // Notify all related loaders that one of their networks may be available.
                for (MediationHost loader : this.listeners) {
                    notifyLoader(loader);
                }
            }
        }
    }

    private void notifyLoader(final MediationHost loader) {
        // asyncLoad starts true, so each load is posted through EventDispatcher by default; in the
        // synchronous branch, load() runs while release still holds the networkOwners lock.
        if (!this.asyncLoad) {
            loader.load();
        } else {
            EventDispatcher.execute("NetworkOrderLoadingConflictManager.load", new Runnable() {
                @Override
                public final void run() {
                    loader.load();
                }
            });
        }
    }

    public final synchronized boolean isConflicting(AdUnitRef adType, NetworkEntry network) {
        AdSlot slot = network.adapter.getSlot();
        if (slot == null || slot.isShareable()) {
            return false;
        }

        synchronized (networkOwners) {
            AdUnitRef owner = this.networkOwners.get(network.name);
            return owner != null && owner != adType;
        }
    }
}
