package unnamed;

import android.content.Context;

/**
 * The banner sizes that an app can ask for, in dp; BANNER_AUTO takes the size that the network
 * or the screen gives. Its size keys the banner's cached configs and reports.
 */
public enum BannerSize {
    BANNER_320x50(320, 50),
    BANNER_300x250(300, 250),
    BANNER_728x90(728, 90),
    /**
     * getDimensions gives 0x0 here, so the real size comes from the network or the screen.
     */
    BANNER_AUTO(0, 0);

    private final int width;
    private final int height;
    public final SecondaryAdUnitRef size;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The key drops the prefix: BANNER_320x50 gives "320x50" and BANNER_AUTO gives "AUTO".
        this.size = new SecondaryAdUnitRef(name().substring("BANNER_".length()));
    }

    /**
     * The size in pixels at the context's density, for example 320x50 at density 2 gives 640x100.
     */
    public Dimensions getDimensions(Context context) {
        return new Dimensions(DisplayUtils.dpToPx(context, width), DisplayUtils.dpToPx(context, height));
    }
}
