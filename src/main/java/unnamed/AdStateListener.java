package unnamed;

/**
 * What a mediation manager tells about its ad's state: the third argument of every manager
 * (FullscreenAdManager for rewarded ads, InterstitialListener, BannerManager).
 */
public interface AdStateListener {
    /**
     * Whether an ad has loaded and can be shown now.
     */
    boolean isReady();

    /**
     * A network loaded and the ad can be shown.
     */
    void notifyReady(boolean preload);

    void notifyError(boolean preload, AdException error);

    void notifyFailed(boolean preload, AdException error);

    void notifyClosed(boolean preload);
}
