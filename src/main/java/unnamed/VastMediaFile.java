package unnamed;

/**
 * A MediaFile of a Linear creative. Width, height and bitrate are null when the attribute is
 * missing or not a number.
 */
public final class VastMediaFile {

    /**
     * Back reference to the creative this file belongs to.
     */
    public VastMediaFiles container;
    private String url;
    private String mimeType;
    private Integer width;
    private Integer height;
    /**
     * Null when the attribute was absent or not a number, never zero by default.
     */
    private Integer bitrate;
    private DeliveryType deliveryType;

    public VastMediaFile(VastMediaFiles container, String url, String mimeType, Integer width, Integer height, Integer bitrate, DeliveryType deliveryType) {
        this.container = container;
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.deliveryType = deliveryType;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final Integer getHeight() {
        return this.height;
    }

    /**
     * Bitrate in kbps.
     */
    public final Integer getBitrate() {
        return this.bitrate;
    }

    public final DeliveryType getDeliveryType() {
        return this.deliveryType;
    }
}
