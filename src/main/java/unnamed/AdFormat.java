package unnamed;

/**
 * Enumerator of available ad formats.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public enum AdFormat {
    /**
     * MRAID ad content format.
     */
    MRAID("MRAID", new MediaFileCacher(), AdCategory.MEDIA) {
        /**
         * MRAID ad renderer.
         *
         * @return MRAID content ad renderer.
         */
        @Override
        public final AdRenderer createRenderer() {
            return new HtmlInterstitialActivity();
        }
    },
    /**
     * VAST ad content format.
     */
    VAST("VAST", new VastResolver(), AdCategory.META_DATA) {
        /**
         * VAST ad renderer.
         *
         * @return VAST content ad renderer.
         */
        @Override
        public final AdRenderer createRenderer() {
            return new VideoInterstitialActivity();
        }
    };

    // Shadows Enum.name() only as a field; name() still returns the constant's own name.
    private String name;
    /**
     * Media cacher for this medium.
     */
    public MediaCacheTask loader;

    /**
     * Category for usage.
     */
    AdCategory category;

    /**
     * Creates ad format.
     *
     * @param name     Format name.
     * @param loader   Media cacher.
     * @param category Category.
     */
    AdFormat(String name, MediaCacheTask loader, AdCategory category) {
        this.name = name;
        this.loader = loader;
        this.category = category;
    }

    /**
     * Creates renderer for this format of creative.
     *
     * @return Ad renderer.
     */
    public AdRenderer createRenderer() {
        // Default for formats that do not override it; both current constants do.
        return null;
    }
}
