/*
 * Sends ad and app events to App Center Analytics. Every method builds one EventProperties object
 * from the EventPropertiesFactory singleton and sends it under a name from the EventNames
 * singleton, then again under the flagged(true) variant of that name. loaded, onAdClicked, start
 * and trackFeatureEvent also send a second pair named from the placement or feature, for four
 * events per call. The two error-code methods funnel into trackFeatureEvent, and the class keeps
 * no fields, so each call reports on its own with no state carried between calls.
 */
package unnamed;

import android.app.Application;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

public class AppCenterAnalyticsTracker implements AdTracker {
    @Override
    public void reportEvent(String event, String value, String message) {
        // The held context is cast to Application, so this throws ClassCastException when
        // ContextHolder holds another kind of Context; every context-based method makes the same
        // cast. Event, value and message go only into the properties, so two events are sent.
        EventProperties eventProperties = EventPropertiesFactory.getInstance().forReportEvent((Application) ContextHolder.getContext(), event, value, message);
        // The same properties object goes out under both names, so the plain and flagged events
        // carry identical properties.
        Analytics.trackEvent(EventNames.getInstance().reportEventName(), eventProperties);
        Analytics.trackEvent(EventNames.getInstance().reportEventNameFlagged(true), eventProperties);
    }

    @Override
    public void onResume() {
        // onResume and onPause send separate event names and nothing here pairs them, so an
        // unmatched call is still reported.
        EventProperties eventProps = EventPropertiesFactory.getInstance().forResume((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().resumeName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().resumeNameFlagged(true), eventProps);
    }

    @Override
    public void onPause() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forPause((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().pauseName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().pauseNameFlagged(true), eventProps);

    }

    @Override
    public void disable() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forDisable((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().disableName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().disableNameFlagged(true), eventProps);
    }

    @Override
    public void loaded(String placement) {
        // Placement-based properties need no context, so this method, onAdClicked and start skip
        // the Application cast.
        EventProperties eventProps = EventPropertiesFactory.getInstance().forLoaded(placement);
        Analytics.trackEvent(EventNames.getInstance().loadedName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().loadedNameFlagged(true), eventProps);

        // This second pair is named from the placement string and is sent in addition to the
        // general pair above.
        Analytics.trackEvent(EventNames.getInstance().loadedNameFor(placement), eventProps);
        Analytics.trackEvent(EventNames.getInstance().loadedNameForFlagged(placement, true), eventProps);
    }

    @Override
    public void reportErrorCode(String tag, int code) {
        // Passes an empty message, so reportErrorCode(tag, 404) sends exactly what
        // reportErrorCodeMessage(tag, 404, "") sends.
        reportErrorCodeMessage(tag, code, "");
    }

    @Override
    public void reportErrorCodeMessage(String tag, int code, String message) {
        // The code becomes decimal text: tag t with code 404 calls trackFeatureEvent(t, "404",
        // message), giving four events with the specific pair named from t.
        trackFeatureEvent(tag, String.valueOf(code), message);
    }

    @Override
    public void onClose() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forClose((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().closeName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().closeNameFlagged(true), eventProps);
    }

    @Override
    public void onClick() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forClick((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().clickName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().clickNameFlagged(true), eventProps);
    }

    @Override
    public void wakeup() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forWakeup((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().wakeupName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().wakeupNameFlagged(true), eventProps);
    }

    @Override
    public void onAdClicked(String placement) {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forAdClicked(placement);
        Analytics.trackEvent(EventNames.getInstance().adClickedName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().adClickedNameFlagged(true), eventProps);

        Analytics.trackEvent(EventNames.getInstance().adClickedNameFor(placement), eventProps);
        Analytics.trackEvent(EventNames.getInstance().adClickedNameForFlagged(placement, true), eventProps);
    }

    @Override
    public void start(String placement) {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forStart(placement);

        Analytics.trackEvent(EventNames.getInstance().startName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().startNameFlagged(true), eventProps);

        Analytics.trackEvent(EventNames.getInstance().startNameFor(placement), eventProps);
        Analytics.trackEvent(EventNames.getInstance().startNameForFlagged(placement, true), eventProps);
    }

    @Override
    public void onShow() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forShow((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().showName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().showNameFlagged(true), eventProps);
    }

    /**
     * Sends four events like the placement methods, with the specific pair named from feature.
     */
    @Override
    public void trackFeatureEvent(String feature, String value, String message) {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forFeatureEvent(feature, value, message);
        Analytics.trackEvent(EventNames.getInstance().featureEventName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().featureEventNameFlagged(true), eventProps);

        Analytics.trackEvent(EventNames.getInstance().featureEventNameFor(feature), eventProps);
        Analytics.trackEvent(EventNames.getInstance().featureEventNameForFlagged(feature, true), eventProps);
    }

    @Override
    public void onHide() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forHide((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().hideName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().hideNameFlagged(true), eventProps);
    }

    @Override
    public void setCustomTag(String tag, String value) {
        // Tag and value go into the properties, not the event name, so unlike trackFeatureEvent
        // only the two general events are sent.
        EventProperties eventProps = EventPropertiesFactory.getInstance().forCustomTag((Application) ContextHolder.getContext(), tag, value);
        Analytics.trackEvent(EventNames.getInstance().customTagName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().customTagNameFlagged(true), eventProps);
    }

    @Override
    public void log() {
        EventProperties eventProps = EventPropertiesFactory.getInstance().forLog((Application) ContextHolder.getContext());
        Analytics.trackEvent(EventNames.getInstance().logName(), eventProps);
        Analytics.trackEvent(EventNames.getInstance().logNameFlagged(true), eventProps);
    }
}
