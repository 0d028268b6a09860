package unnamed;

import org.json.JSONObject;

/**
 * Common interface for ad controllers
 */
public interface AdController {
  /**
   * Validate controller state
   */
  void validate() throws ManifestException;

  /**
   * Configure controller
   * @param data configuration data
   */
  void configure(JSONObject data) throws NetworkConfigException;

  /**
   * Sets new ad load listener
   */
  void setAdListener(AdLoadListener listener);

  /**
   * Set ad event sink
   * @param eventSink new sink to receive ad events
   */
  void setEventSink(AdEventSink eventSink);

  /**
   * Check whether the controller reports this event itself
   * @param event Event type
   */
  boolean supportsEvent(EventType event);

  /**
   * Load ads
   */
  void loadAds() throws SdkConfigException;

  /**
   * Check if any ad data is available
   * @return True if ads are available
   */
  boolean hasAds();

  /**
   * Clear all ads from controller
   */
  void clearAds();

  /**
   * Configuration applied to this controller.
   */
  NetworkAdConfig getConfig();

  AdSlot getSlot();
}
