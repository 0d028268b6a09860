package sdk.core.internal.ads.web.callbacks;

/**
 * What a web ad's page reports about its load through the ad scheme URLs.
 */
public interface WebAdLoadListener {
    /**
     * The page had no ad to show, which is separate from a failed load.
     */
    void onNoFill();

    void onLoadFinished();

    void onLoadFailed();
}
