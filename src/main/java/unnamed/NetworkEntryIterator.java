package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Walks a config's networks, in the config's order, whose load state is one of the given states.
 * Asking for the next network counts the one handed out before it as failed: failedNetworks holds
 * them, and the last one too once the walk is over.
 */
public final class NetworkEntryIterator {
    public final List<NetworkEntry> failedNetworks = new ArrayList<>();
    private final Iterator<NetworkEntry> networks;
    private NetworkEntry last;

    public NetworkEntryIterator(MediationConfig config, List<LoadState> states) {
        List<NetworkEntry> matching = new ArrayList<>();
        // Load states are read once here, so later state changes do not alter the walk.
        MediationHost loader = config.loadTracker;
        for (NetworkEntry network : config.entries) {
            // Without a loader nothing matches, and the walk is empty.
            if (loader != null && states.contains(loader.getState(network).getState())) matching.add(network);
        }
        this.networks = matching.iterator();
    }

    public boolean hasNext() {
        boolean hasNext = networks.hasNext();
        // The last entry is added only once, because last is cleared after it.
        if (!hasNext && last != null) {
            failedNetworks.add(last);
            last = null;
        }
        return hasNext;
    }

    public NetworkEntry nextEntry() {
        if (last != null) failedNetworks.add(last);
        // Past the end this throws NoSuchElementException, after the previous entry was added to
        // failedNetworks.
        last = networks.next();
        return last;
    }
}
