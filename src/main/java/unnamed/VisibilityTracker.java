package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Watches views on the main thread and tells its listeners when one of them becomes visible
 * enough (at least its ratio of the view's area on screen) or stops being so.
 */
public final class VisibilityTracker {

    private static final long CHECK_INTERVAL_MS = 200;

    private static VisibilityTracker instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A set, so a listener added twice is called once; the call order is not fixed.
     */
    private final Set<Listener> listeners = new HashSet<>();
    // Tracked view -> its ratio; the last state is kept in visibleViews.
    private final Map<View, Double> trackedViews = new WeakHashMap<>();
    /**
     * Weak keys let a view that is collected without stopTracking drop out of both maps.
     */
    private final Map<View, Boolean> visibleViews = new WeakHashMap<>();
    private boolean scheduled = false;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Cleared before the check so that the reschedule below, or a startTracking from a
            // listener, can post again.
            scheduled = false;
            try {
                checkViews();
            } catch (Throwable t) {
                Logger.error("VisibilityTracker.check", t);
                ErrorReporter.report("VisibilityTracker.check", AdUnitRef.NATIVE, t);
            }
            // Polling stops by itself once no views are tracked; startTracking restarts it.
            if (!trackedViews.isEmpty()) {
                schedule(CHECK_INTERVAL_MS);
            }
        }
    };

    /**
     * context is not used.
     */
    public static VisibilityTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (VisibilityTracker.class) {
                if (instance == null) {
                    instance = new VisibilityTracker();
                }
            }
        }
        return instance;
    }

    private VisibilityTracker() {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The first check runs on the next pass of the main looper.
     */
    public void startTracking(View view, double ratio) {
        trackedViews.put(view, ratio);
        // Starts as not visible, so only a view that is already visible is reported on the first
        // check. Adding a tracked view again resets its state.
        visibleViews.put(view, false);
        schedule(0);
    }

    public void stopTracking(View view) {
        trackedViews.remove(view);
        visibleViews.remove(view);
        if (trackedViews.isEmpty()) {
            // Drops the pending check so that no pass runs over an empty map.
            handler.removeCallbacks(check);
            scheduled = false;
        }
    }

    /**
     * True when the view is shown in a window and at least ratio (0 to 1) of its area is on
     * screen.
     */
    public static boolean isVisible(View view, double ratio) {
        if (view == null || !view.isShown() || view.getWindowToken() == null) {
            return false;
        }
        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        int percent = ViewUtils.visibleAreaPercent(view, visibleRect);
        // percent > 0 keeps a ratio of 0 from passing a view with no area on screen. With ratio
        // 0.5, 50 percent or more passes.
        return percent > 0 && percent >= ratio * 100;
    }

    private void schedule(long delay) {
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(check, delay);
        }
    }

    private void checkViews() {
        // Works on copies so that a listener may start or stop tracking, or change the listeners,
        // during the pass.
        for (Map.Entry<View, Double> entry : new ArrayList<>(trackedViews.entrySet())) {
            final View view = entry.getKey();
            final boolean visible = isVisible(view, entry.getValue());
            Boolean previous = visibleViews.put(view, visible);
            if (previous == null || previous != visible) {
                List<Listener> current = new ArrayList<>(listeners);
                for (Listener listener : current) {
                    listener.onVisibilityChanged(view, visible);
                }
            }
        }
    }

    public interface Listener {
        void onVisibilityChanged(View view, boolean visible);
    }
}
