package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mediation config for one ad unit: the networks in load order and the state of their loads.
 */
public class MediationConfig {
    /**
     * Entries are kept in load order, and one network name may appear in several entries.
     */
    public List<NetworkEntry> entries = new ArrayList<>();
    /**
     * The ad type that the config is for.
     */
    public AdUnitRef placementKey;
    public boolean autoRedirect;
    /**
     * True once a network filled this config.
     */
    public boolean filled;
    /**
     * True once the loader ended its order: enough networks loaded or none left to try.
     */
    public boolean finished;
    /**
     * True for a config whose ads were handed out already; such a config is not cached.
     */
    public boolean loaded;
    /**
     * The loader that runs this config; null until a load starts.
     */
    public MediationHost loadTracker;
    /**
     * How the managers may show from this config.
     */
    public final Settings settings = new Settings();
    /**
     * The bid price limits that the answer gave, by network name.
     */
    public final Map<String, AdLimits.AdLimit> limits = new HashMap<>();

    /**
     * Reads the networks of the config request's answer in their order: each object of "o" names
     * its network in "n" and may give its load timeout in milliseconds in "t" and its bid price in
     * "pr"; "l" may give a bid price limit for each network, an object under its name.
     */
    public static MediationConfig fromJson(JSONObject json) throws JSONException {
        MediationConfig config = new MediationConfig();
        JSONArray networks = json.getJSONArray("o");
        for (int i = 0; i < networks.length(); ++i) {
            JSONObject network = networks.getJSONObject(i);
            NetworkEntry entry = new NetworkEntry();
            entry.name = network.getString("n");
            // A missing "t" leaves the timeout at its field default of 0.
            entry.timeout = network.optLong("t", entry.timeout);
            entry.json = network;
            // The price stays null without "pr". A "pr" that is not a number throws JSONException
            // and fails the whole read.
            entry.source.getPricing().price = network.has("pr") ? network.getInt("pr") : null;
            config.entries.add(entry);
        }
        JSONObject limits = json.optJSONObject("l");
        if (limits != null) {
            for (Iterator<String> names = limits.keys(); names.hasNext(); ) {
                String name = names.next();
                // Every limit must be an object, or the read throws JSONException and no config is
                // returned.
                config.limits.put(name, new AdLimits.AdLimit(limits.getJSONObject(name)));
            }
        }
        return config;
    }

    /**
     * The networks in their order, as fromJson reads them.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray networks = new JSONArray();
        for (NetworkEntry entry : entries) {
            // Each entry's own JSON is written back, so every key the config gave is kept. Limits
            // ("l") are not written.
            networks.put(entry.json);
        }
        try {
            json.put("o", networks);
        } catch (JSONException e) {
            // On failure the error is only logged, and the object is returned without "o".
            Logger.error("MediationConfig.toJson", e);
        }
        return json;
    }

    /**
     * The loaded networks, in the config's order.
     */
    public NetworkEntryIterator getEntries() {
        // This is empty when no loader runs the config, because no state can match then.
        return new NetworkEntryIterator(this, Collections.singletonList(LoadState.LOADED));
    }

    /**
     * The slots of the entries' networks, each once, once the entries' adapters are created.
     */
    public Set<AdSlot> getSlots() {
        // The LinkedHashSet keeps each slot once, in the order it is first met.
        Set<AdSlot> slots = new LinkedHashSet<>();
        for (NetworkEntry entry : entries) {
            // An entry whose adapter is still null throws NullPointerException here.
            slots.add(entry.adapter.getSlot());
        }
        return slots;
    }

    /**
     * The network's entries, in the config's order.
     */
    public List<NetworkEntry> getEntries(String network) {
        List<NetworkEntry> networkEntries = new ArrayList<>();
        for (NetworkEntry entry : entries) {
            // Names must match exactly. An empty list means no entry has the name.
            if (entry.name.equals(network)) {
                networkEntries.add(entry);
            }
        }
        return networkEntries;
    }

    /**
     * True when a loader runs this config.
     */
    public static boolean isValid(MediationConfig config) {
        return config != null && config.loadTracker != null;
    }

    /**
     * True while the config's loader has not ended its order.
     */
    public static boolean isActive(MediationConfig config) {
        // A config with no loader is never active.
        return isValid(config) && !config.finished;
    }

    /**
     * Show flags for one config. Only enabled starts true; the managers set the others.
     */
    public static final class Settings {
        boolean enabled = true;
        boolean locked = false;
        boolean fallback = false;
        boolean shown = false;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean hasFallback() {
            return fallback;
        }

        public void markShown() {
            shown = true;
        }
    }
}
