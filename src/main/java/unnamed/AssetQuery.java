package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the resources of an ad by category.
 */
public final class AssetQuery {

    private AssetQuery() {
    }

    /**
     * Resources of the category in AdData.getAllResources order; with primaryOnly, only the primary
     * ones.
     */
    public static List<Resource> findAssets(AdData adData, AdCategory category, boolean primaryOnly) {
        // Never null; empty when nothing matches.
        List<Resource> result = new ArrayList<Resource>();
        for (Resource resource : adData.getAllResources()) {
            // When primaryOnly is false, every resource of the category counts, primary or not.
            if (resource.type == category && (!primaryOnly || resource.primary)) {
                result.add(resource);
            }
        }
        return result;
    }

    /**
     * The first resource of the category, or null when there is none.
     */
    public static Resource findAsset(AdData adData, AdCategory category) {
        // Builds the whole list to take its first element, so the order follows getAllResources.
        List<Resource> resources = findAssets(adData, category, false);
        return resources.isEmpty() ? null : resources.get(0);
    }
}
