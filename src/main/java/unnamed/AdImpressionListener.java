package unnamed;

public interface  AdImpressionListener {
  /**
   * Receives the ad that was shown.
   */
  void onImpression(NativeAd nativeAdCore);
}
