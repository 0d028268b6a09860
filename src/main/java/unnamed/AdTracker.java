package unnamed;

/**
 * Event sink for ad lifecycle and diagnostics. AdControllerHolder hands out one shared instance.
 */
public interface AdTracker {

    void reportErrorCode(String str, int i);

    void reportErrorCodeMessage(String str, int i, String str2);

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

    void reportEvent(String str, String str2, String str3);

    void setCustomTag(String str, String str2);

    void start(String placement);

    void trackFeatureEvent(String str, String str2, String str3);

    void wakeup();
}
