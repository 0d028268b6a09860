package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * A network with no keys of its own: its config holds the keys that every network has, read from
 * the network's block.
 */
public abstract class PlainConfigSlot implements AdSlot {
    /**
     * Null until configure runs, and getConfig returns that null before then.
     */
    private AdConfigBase config = null;

    @Override
    public void configure(Context context, JSONObject json) {
        // Each configure replaces the config built before.
        this.config = new AdConfigBase(json);
    }

    @Override
    public AdConfigBase getConfig() {
        return this.config;
    }
}
