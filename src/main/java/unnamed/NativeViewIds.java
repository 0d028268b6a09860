package unnamed;

/**
 * Immutable set of resource ids for a native ad layout, where 0 means not set. It is created only
 * through Builder, which validates it.
 */
public class NativeViewIds {

    private int layoutId;
    private int titleViewId;
    private int callToActionViewId;
    private int bodyViewId;
    private int adChoicesViewId;
    private int iconViewId;
    private int coverViewId;
    private int nativeAdIconViewId;
    private int mediaViewId;
    private int advertiserNameViewId;

    /**
     * Values are copied, so later builder calls do not affect this instance.
     */
    private NativeViewIds(Builder configBuilder) {
        this.layoutId = configBuilder.layoutId;
        this.titleViewId = configBuilder.titleViewId;
        this.callToActionViewId = configBuilder.callToActionViewId;
        this.bodyViewId = configBuilder.bodyViewId;
        this.adChoicesViewId = configBuilder.adChoicesViewId;
        this.iconViewId = configBuilder.iconViewId;
        this.coverViewId = configBuilder.coverViewId;
        this.nativeAdIconViewId = configBuilder.nativeAdIconViewId;
        this.mediaViewId = configBuilder.mediaViewId;
        this.advertiserNameViewId = configBuilder.advertiserNameViewId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleViewId() {
        return titleViewId;
    }

    public int getCallToActionViewId() {
        return callToActionViewId;
    }

    public int getBodyViewId() {
        return bodyViewId;
    }

    public int getAdChoicesViewId() {
        return adChoicesViewId;
    }

    public int getIconViewId() {
        return iconViewId;
    }

    public int getCoverViewId() {
        return coverViewId;
    }

    public int getNativeAdIconViewId() {
        return nativeAdIconViewId;
    }

    /**
     * A non-zero value makes NativeAdViewBinder request ads with media-view support.
     */
    public int getMediaViewId() {
        return mediaViewId;
    }

    public int getAdvertiserNameViewId() {
        return advertiserNameViewId;
    }

    /**
     * Every id defaults to 0, meaning absent. Layout, title and call-to-action ids are required,
     * and the rest are optional.
     */
    public static class Builder {
        private int layoutId = 0;
        private int titleViewId = 0;
        private int callToActionViewId = 0;
        private int bodyViewId = 0;
        private int adChoicesViewId = 0;
        private int iconViewId = 0;
        private int coverViewId = 0;
        private int nativeAdIconViewId = 0;
        private int mediaViewId = 0;
        private int advertiserNameViewId = 0;

        /**
         * Constructor.
         *
         * @param layoutId The R layout resource id of the native ad layout.
         */
        public Builder(int layoutId) {
            // A 0 passed here is accepted for now and rejected by build.
            this.layoutId = layoutId;
        }

        /**
         * Set the view id of the title.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withTitleViewId(int id) {
            this.titleViewId = id;
            return this;
        }

        /**
         * Set the view id of the call to action.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withCallToActionViewId(int id) {
            this.callToActionViewId = id;
            return this;
        }

        /**
         * Set the view id of the body.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withBodyViewId(int id) {
            this.bodyViewId = id;
            return this;
        }

        /**
         * Set the view id of the AdChoices holder view.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withAdChoicesViewId(int id) {
            this.adChoicesViewId = id;
            return this;
        }

        /**
         * Set the view id of the ads' icon. <br/><br/>
         *
         * @param id The id.
         * @return current builder instance.
         * @deprecated Use withNativeAdIconViewId instead.
         */
        @Deprecated
        public Builder withIconViewId(int id) {
            // Cannot be combined with withNativeAdIconViewId; build throws if both are non-zero.
            this.iconViewId = id;
            return this;
        }

        /**
         * Set the view id of the ads' cover.
         *
         * @param id The id.
         * @return current builder instance.
         * @deprecated Use withMediaViewId instead.
         */
        @Deprecated
        public Builder withCoverViewId(int id) {
            // Cannot be combined with withMediaViewId; build throws if both are non-zero.
            this.coverViewId = id;
            return this;
        }

        /**
         * Set the view id of the ads' media.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withMediaViewId(int id) {
            this.mediaViewId = id;
            return this;
        }

        /**
         * Set the view id of the ads' icon.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withNativeAdIconViewId(int id) {
            this.nativeAdIconViewId = id;
            return this;
        }

        /**
         * Set the view id of the advertiser name.
         *
         * @param id The id.
         * @return current builder instance.
         */
        public Builder withAdvertiserNameViewId(int id) {
            this.advertiserNameViewId = id;
            return this;
        }

        /**
         * Build this instance.
         *
         * @return The resulting instance.
         */
        public NativeViewIds build() {

            // Checks run in order: layout, title, call to action, then the pair conflicts. The
            // first failure throws, so each call reports at most one problem.
            if (this.layoutId == 0) {
                throw new MissingLayoutIdException();
            }

            if (this.titleViewId == 0) {
                throw new MissingViewIdException("title");
            }
            if (this.callToActionViewId == 0) {
                throw new MissingViewIdException("callToAction");
            }

            // Setting both the old and the new icon id is an error, while setting neither is
            // allowed.
            if (iconViewId != 0 && nativeAdIconViewId != 0) {
                throw new InvalidViewConfigException(
                    "Only one of icon view or native ad icon view must be specified."
                );
            }

            if (coverViewId != 0 && mediaViewId != 0) {
                throw new InvalidViewConfigException(
                    "Only one of cover view or media view must be specified.");

            }

            // Deprecated ids still build successfully, with only a warning logged.
            if (coverViewId != 0) {
                Logger.warn("Usage of withCoverViewId() has been deprecated in favor of with withMediaViewId()." +
                         " By continuing to use this method there are some networks from which you will no longer receive ads.");
            }

            if (iconViewId != 0) {
                Logger.warn("Usage of withIconViewId() has been deprecated in favor of with withNativeAdIconViewId()." +
                         " By continuing to use this method there are some networks from which you will no longer receive ads.");
            }

            return new NativeViewIds(this);
        }

    }
}
