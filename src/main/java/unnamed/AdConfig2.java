/*
 * Holds the settings of one ad placement, fixed when it is built and read by
 * PlacementManager.loadAll, which copies them onto the matching AdUnit; configs with weight zero
 * or below are skipped there and in contains.
 */
package unnamed;

public class AdConfig2 {
    private String name, category, placement;
    private int weight, limit, offset;
    private double price;
    private boolean hidden;

    /**
     * Short form: limit, offset and price start at zero and the config is not hidden.
     */
    public AdConfig2(String name, String category, String placement, int weight) {
        this.name = name;
        this.category = category;
        this.placement = placement;
        this.weight = weight;
        limit = 0;
        offset = 0;
        price = 0;
        this.hidden = false;
    }

    public AdConfig2(String name, String category, String placement, int weight,
                     int limit, int offset, double price, boolean hidden) {
        this.name = name;
        this.category = category;
        this.placement = placement;
        this.weight = weight;
        this.limit = limit;
        this.offset = offset;
        this.price = price;
        this.hidden = hidden;
    }

    public String name() {
        return name;
    }

    public String category() {
        return category;
    }

    public String getPlacement() {
        return placement;
    }

    public int getWeight() {
        return weight;
    }

    public int limit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public double getPrice() {
        return price;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Joins category and name with an underscore, e.g. category "video" and name "main" give
     * "video_main"; PlacementManager compares this with AdUnit.getKey to reuse an existing
     * adapter.
     */
    public String getKey() {
        return category + "_" + name;
    }
}
