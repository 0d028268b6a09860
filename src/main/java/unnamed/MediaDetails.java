package unnamed;

/**
 * Ids of the Ad and of the Creative that a Linear belongs to.
 */
public final class MediaDetails {

    private String adId;
    private String creativeId;

    /**
     * Ids are kept as given, null included; nothing shown changes them after construction.
     */
    public MediaDetails(String adId, String creativeId) {
        this.adId = adId;
        this.creativeId = creativeId;
    }

    /**
     * The id attribute of the Ad.
     */
    public final String getAdId() {
        return this.adId;
    }

    /**
     * The id attribute of the Creative.
     */
    public final String getCreativeId() {
        return this.creativeId;
    }
}
