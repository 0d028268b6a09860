package unnamed;

public interface  AdImpressionListener {
  /**
   * Receives the ad that was clicked.
   */
  void onAdClicked(NativeAd nativeAdCore);
}
