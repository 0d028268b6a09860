package unnamed;

import android.content.Context;

import io.presage.core.Core;

/**
 * Ogury Data-Manager interface.
 */

public final class DataManager implements Startable {
    private boolean started = false;

    /**
     * True if the Core library is available.
     */
    public static boolean isCoreAvailable() {
        // Touching the class triggers NoClassDefFoundError when the Core library is not on the
        // classpath.
        try {
            Core.class.getSimpleName();
            return true;
        } catch (final NoClassDefFoundError e) {
            return false;
        }
    }

    /**
     * Start the Ogury Core library from an internal context.
     */
    @Override
    public final void start() {
        // Runs at most once per instance; while ContextHolder has no context it stays unstarted,
        // so a later call can retry.
        if (!this.started && isCoreAvailable()) {
            Context ctx = ContextHolder.getContext();
            if (ctx != null) {
                try {
                    Core.initialize(ctx, SdkUtils.buildConfig());
                } catch (Throwable e) {
                    ErrorReporter.report("OguryDataManager.start", e);
                }
                // Set even when initialize throws, so a failed start is not retried.
                this.started = true;
            }
        }
    }
}
