/*
 * Holds a banner's width, height and display density as fixed values, plus a fullscreen flag that
 * starts false and is the only field that can change after construction.
 */
package unnamed;

public class BannerDimensions {
    private final float density;
    private final int height;
    private final int width;
    private boolean fullscreen;

    public BannerDimensions(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public float getDensity() {
        return this.density;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }

    /**
     * Returns this, so the flag can be chained onto construction.
     */
    public BannerDimensions setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }
}
