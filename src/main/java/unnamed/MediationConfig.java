package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation config for one ad unit: the networks in load order and the state of their loads.
 */
public class MediationConfig {
    public List<NetworkEntry> entries = new ArrayList<>();
    public boolean autoRedirect;
    /**
     * True once a network filled this config.
     */
    public boolean filled;
    /**
     * The loader that runs this config; null until a load starts.
     */
    public MediationHost loadTracker;
}
