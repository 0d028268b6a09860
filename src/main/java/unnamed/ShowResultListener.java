/*
 * Callbacks for the start, error and end of a show, each flagged for swipe ads.
 */
package unnamed;

public interface ShowResultListener {
    void onStarted(boolean swipeAd);

    void onError(boolean swipeAd, SdkException cause);

    void onFinished(boolean swipeAd);
}
