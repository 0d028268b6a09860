package unnamed;

import java.util.Map;

/**
 * An ad unit that the ad registry keeps under its id.
 */
public class AdUnitEntry {
    public final String id;
    public final String name;
    /**
     * Kept as given, not copied, so later changes to the caller's map show here.
     */
    public final Map<String, String> params;
    public final AdSettings settings;

    public AdUnitEntry(String id, String name, Map<String, String> params, AdSettings settings) {
        this.id = id;
        this.name = name;
        this.params = params;
        this.settings = settings;
    }
}
