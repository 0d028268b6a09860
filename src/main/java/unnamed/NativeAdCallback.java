package unnamed;

/**
 * Callbacks for the outcome of a native ad load.
 */
public interface NativeAdCallback {
    void onCached(boolean cached);

    void onError(boolean isConnectionError, LoadError error);

    boolean hasAd();

    void notifyError(boolean isConnectionError, LoadError error);
}
