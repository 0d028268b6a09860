package unnamed;

/**
 * Receives the outcome of an ad load.
 */
public interface AdLoadListener {
  /**
   * Called when ads were loaded.
   */
  void onAdLoaded();

  /**
   * Called when ad load failed.
   *
   * @param error Error object
   */
  void onAdLoadFailed(AdError error);
}
