package unnamed;

/**
 * One native ad as the app sees it: its texts, rating, images and network.
 */
public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    Float getRating();

    NativeAdImage getIcon();

    NativeAdImage getCoverImage();

    /**
     * The name of the network that delivered this ad.
     */
    String getNetwork();

    /**
     * An image of the ad; width and height are null while unknown.
     */
    interface NativeAdImage {
        ImageType getType();

        String getUrl();

        Integer getWidth();

        Integer getHeight();

        /**
         * Tells the icon image apart from the cover image.
         */
        enum ImageType {
            ICON,
            COVER
        }
    }
}
