package unnamed;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Notes when the device configuration changes (locale, orientation ...), so the next load
 * refreshes the stored config.
 */
public final class ConfigChangeTracker {
    /**
     * Volatile so that the callback's write is seen by readers on other threads.
     */
    private static volatile boolean changed = false;
    private static boolean observing = false;

    private ConfigChangeTracker() {
    }

    public static synchronized void observe(Context context) {
        // Registers once per process; later calls do nothing.
        if (observing) {
            return;
        }
        observing = true;
        // Uses the application context, so the callback outlives any activity.
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                changed = true;
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static boolean hasChanged() {
        return changed;
    }

    public static void acknowledge() {
        // Clears the flag after the refresh; a change that arrives later sets it again.
        changed = false;
    }
}
