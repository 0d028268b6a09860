package unnamed;

public interface AdContainerListener {
  /**
   * Tells the listener that the user clicked the container's ad, and whether the click opens the
   * integrated browser.
   */
  void onAdClicked(AdContainer container, boolean isIntegratedBrowser);
}
