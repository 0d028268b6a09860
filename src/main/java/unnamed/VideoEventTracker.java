/*
 * Forwards a native ad's video events to its parent, once per event type unless that type is
 * repeatable.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class VideoEventTracker {

    private Set<VideoEventType> trackedEvents = new HashSet<>();
    private NativeAdEntry ad = null;

    public VideoEventTracker(NativeAdEntry ad) {
        super();

        this.ad = ad;
    }

    public synchronized void trackEvent(final VideoEvent event) {
        // The type is recorded before dispatch, so a non-repeatable type is not sent again even if
        // the dispatched action fails.
        if (!event.type.repeatable && this.trackedEvents.contains(event.type)) {
            return;
        }
        this.trackedEvents.add(event.type);

        EventDispatcher.dispatch("NativeAdVideoEventTrackingManager.trackVideoEvent", this.ad, new  Action() {
            @Override
            public void run(Object target) {
                NativeAdEntry ad = (NativeAdEntry) target;
                ad.parent.trackVideoEvent(ad, event);
            }
        });
    }
}
