/*
 * Process-wide holder of one LegacyAdListener: callback, dismiss and error each pass a loaded,
 * closed or error event for the current listener to EventDispatcher.dispatch, so callers need only
 * the singleton, not the listener itself.
 */
package unnamed;

public class ConfigHolder {
    private static ConfigHolder instance;
    public LegacyAdListener callback = null;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                // Checked again under the lock so that two first callers racing past the outer
                // check still create only one instance.
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    public final void callback() {
        EventDispatcher.dispatch(this.callback, new Action<LegacyAdListener>() {
            @Override
            public void run(LegacyAdListener listener) {
                listener.onAdLoaded();
            }
        });
    }

    public final void dismiss() {
        EventDispatcher.dispatch(this.callback, new Action<LegacyAdListener>() {
            @Override
            public void run(LegacyAdListener listener) {
                listener.onAdClosed();
            }
        });
    }

    public final void error(final String error) {
        EventDispatcher.dispatch(this.callback, new Action<LegacyAdListener>() {
            @Override
            public void run(LegacyAdListener listener) {
                listener.onError(error);
            }
        });
    }
}
