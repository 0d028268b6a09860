package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When a native ad counts as seen: the share of it that must be visible, for how long, and how
 * many samples are taken. Read from the top level of the server config.
 */
public final class NativeViewabilityConfig {
    public int visibleAreaPercent;
    public long visibleMillis;
    public int visiblePercentPerArea;
    public int sampleCount;

    public NativeViewabilityConfig(JSONObject json) throws JSONException {
        // All four keys are required. A missing one throws JSONException, and no config is built.
        this.visibleAreaPercent = json.getInt("nmvap");
        this.visibleMillis = json.getLong("nmvsm");
        this.visiblePercentPerArea = json.getInt("nmvmpvpap");
        this.sampleCount = json.getInt("nmvsnc");
    }
}
