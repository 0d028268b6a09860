package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the ad unit of a placement through the creator registered for its category; null for a
 * category with none.
 */
public final class AdUnitFactory {
    private static final Map<String, Creator> creators = new HashMap<>();

    private AdUnitFactory() {
    }

    public interface Creator {
        AdUnit create(PlacementManager manager, int id, String name);
    }

    public static synchronized void register(String category, Creator creator) {
        creators.put(category, creator);
    }

    public static synchronized AdUnit create(PlacementManager manager, int id, String category, String name) {
        Creator creator = creators.get(category);
        return creator == null ? null : creator.create(manager, id, name);
    }
}
