package unnamed;

import android.app.Application;

import com.microsoft.appcenter.analytics.EventProperties;

/**
 * The App Center properties of the tracker's events: the app's package for the app's events, the
 * placement for a placement's events, and the strings the caller gave.
 */
public final class EventPropertiesFactory {
    private static final EventPropertiesFactory INSTANCE = new EventPropertiesFactory();

    private EventPropertiesFactory() {
    }

    public static EventPropertiesFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new EventProperties, so callers may add to it without affecting other
     * events.
     */
    private static EventProperties forApp(Application application) {
        return new EventProperties().set("package", application.getPackageName());
    }

    private static EventProperties forPlacement(String placement) {
        return new EventProperties().set("placement", placement);
    }

    public EventProperties forReportEvent(Application application, String event, String value, String message) {
        // Each set returns the same properties object, so the keys accumulate on one object.
        return forApp(application).set("event", event).set("value", value).set("message", message);
    }

    public EventProperties forResume(Application application) {
        return forApp(application);
    }

    public EventProperties forPause(Application application) {
        return forApp(application);
    }

    public EventProperties forDisable(Application application) {
        return forApp(application);
    }

    public EventProperties forClose(Application application) {
        return forApp(application);
    }

    public EventProperties forClick(Application application) {
        return forApp(application);
    }

    public EventProperties forWakeup(Application application) {
        return forApp(application);
    }

    public EventProperties forShow(Application application) {
        return forApp(application);
    }

    public EventProperties forHide(Application application) {
        return forApp(application);
    }

    public EventProperties forLog(Application application) {
        return forApp(application);
    }

    public EventProperties forCustomTag(Application application, String tag, String value) {
        return forApp(application).set("tag", tag).set("value", value);
    }

    /**
     * Placement events carry the placement but no package property.
     */
    public EventProperties forLoaded(String placement) {
        return forPlacement(placement);
    }

    public EventProperties forAdClicked(String placement) {
        return forPlacement(placement);
    }

    public EventProperties forStart(String placement) {
        return forPlacement(placement);
    }

    /**
     * Unlike the others, this carries neither package nor placement.
     */
    public EventProperties forFeatureEvent(String feature, String value, String message) {
        return new EventProperties().set("feature", feature).set("value", value).set("message", message);
    }
}
