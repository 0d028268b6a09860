/*
 * Declares reporting calls for ad and app lifecycle events, error codes, custom tags and feature
 * events; AppCenterAnalyticsTracker implements every one through Analytics.trackEvent.
 */
package unnamed;

public interface AdTracker {

    void reportErrorCode(String tag, int code);

    void reportErrorCodeMessage(String tag, int code, String message);

    void disable();

    void log();

    void loaded(String placement);

    void onClick();

    void onResume();

    void onPause();

    void onAdClicked(String placement);

    void onClose();

    void onHide();

    void onShow();

    void reportEvent(String event, String value, String message);

    void setCustomTag(String tag, String value);

    void start(String placement);

    void trackFeatureEvent(String feature, String value, String message);

    void wakeup();
}
