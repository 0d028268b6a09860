package unnamed;

/**
 * Callbacks for the outcome of a native ad load.
 */
public interface NativeAdCallback {
    void onCached(boolean cached);

    void onError(boolean isConnectionError, SdkException error);

    boolean hasAd();

    void notifyError(boolean isConnectionError, SdkException error);
}
