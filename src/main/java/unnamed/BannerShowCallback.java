package unnamed;

/**
 * Told when a banner view put a network's ad on screen.
 */
public interface BannerShowCallback {
    /**
     * Separate from loading: a loaded ad is not yet on screen.
     */
    void onShown();
}
