package unnamed;

import android.app.Application;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Stand-in for the viewability measurement SDK's static facade that MoatBridge calls: it keeps
 * the web view that a tracker was created for, and tracking starts only when there is one.
 */
public final class MoatTracker {
    private static WebView trackedView;
    private static TrackingListener listener;

    private MoatTracker() {
    }

    public interface TrackingListener {
        void onTrackingStarted(String message);

        void onTrackingFailedToStart(String message);

        void onTrackingStopped(String message);
    }

    public static void initWithOptions(JSONObject options, Application application) {
        trackedView = null;
    }

    public static void createAdTracker(WebView webView) {
        trackedView = webView;
    }

    public static void setTrackingListener(TrackingListener trackingListener) {
        listener = trackingListener;
    }

    public static void startTracking() {
        if (listener == null) {
            return;
        }
        if (trackedView != null) {
            listener.onTrackingStarted("Tracking started");
        } else {
            listener.onTrackingFailedToStart("No ad tracker was created");
        }
    }

    public static void stopTracking() {
        if (listener != null && trackedView != null) {
            trackedView = null;
            listener.onTrackingStopped("Tracking stopped");
        }
    }
}
