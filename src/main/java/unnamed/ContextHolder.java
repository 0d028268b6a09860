package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context that the SDK was last called with and, weakly, the last
 * activity.
 */
public final class ContextHolder {
    private static Context context;
    /**
     * Starts as an empty reference, so getActivity returns null rather than throwing before any
     * activity is set.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private ContextHolder() {
    }

    /**
     * An activity is kept as the current activity too. A null context changes nothing.
     */
    public static synchronized void set(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (ctx instanceof Activity) {
            // Weak, so holding the activity here does not keep it from being garbage collected.
            activity = new WeakReference<>((Activity) ctx);
        }
        // Only the application context is held strongly, so a passed activity is not kept alive
        // through this field.
        context = ctx.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized Activity getActivity() {
        return activity.get();
    }

    /**
     * A null activity counts as finishing, so callers need no separate null check.
     */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
