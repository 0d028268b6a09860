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

    /**
     * Code of the format in an ad response, for example "VAST".
     */
    String code;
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
     * @param code     Format code.
     * @param loader   Media cacher.
     * @param category Category.
     */
    AdFormat(String code, MediaCacheTask loader, AdCategory category) {
        this.code = code;
        this.loader = loader;
        this.category = category;
    }

    /**
     * Unknown codes, including null, throw IllegalArgumentException, as AdCategory.fromCode does.
     */
    public static AdFormat fromCode(String code) {
        for (AdFormat format : values()) {
            if (format.code.equals(code)) {
                return format;
            }
        }
        throw new IllegalArgumentException(code + " is not a valid ad format");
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
