package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * One timed step of the request chain: load gives the item to loadAd and starts the timeout;
 * the listener hears one outcome, the first of the ad, a failure, or NO_FILL when the timeout
 * passes first (the step is then stopped and cleaned up). Runs on the main thread.
 */
public abstract class AdComponents<T extends ChainItem> {

    /**
     * Makes the component for the items it accepts.
     */
    public interface AdComponent<T extends ChainItem> {
        AdComponents<T> create();

        boolean accepts(ChainItem item);
    }

    /**
     * Calls the tracking URLs of an answer.
     */
    public static class Tracker {
        public void track(List<String> urls) {
            for (String url : urls) {
                TrackingRequest request = new TrackingRequest();
                request.url = url;
                request.schedule();
            }
        }
    }

    /**
     * What a load records about itself.
     */
    public static class LoadReport {
        private String source;

        public void setSource(String source) {
            this.source = source;
        }
    }

    private final ConfigStore config;
    /**
     * Bound to the main looper, so the timeout always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Tracker tracker = new Tracker();
    private final LoadReport loadReport = new LoadReport();
    private Callback listener;
    /**
     * Set by the first outcome or by the timeout. Any later outcome is dropped.
     */
    private boolean finished;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Acts only if no outcome came first. The step is stopped and cleaned up before
            // NO_FILL is reported.
            if (finish()) {
                onStop();
                onCleanup();
                listener.onFailure(AdFailure.NO_FILL);
            }
        }
    };

    /**
     * loadAd answers through this wrapper, so answers after the timeout or a second answer never
     * reach the listener.
     */
    private final Callback outcome = new Callback() {
        @Override
        public void onSuccess(AdResult result) {
            if (finish()) {
                listener.onSuccess(result);
            }
        }

        @Override
        public void onFailure(AdFailure failure) {
            if (finish()) {
                listener.onFailure(failure);
            }
        }
    };

    protected AdComponents(ConfigStore config) {
        this.config = config;
    }

    public final void load(Context context, Callback listener, T item) {
        this.listener = listener;
        // Reset on each load, so the same component can run again.
        this.finished = false;
        // The timeout is posted before loadAd, so an answer given inside loadAd cancels it through
        // finish.
        setTimeout(getTimeoutMillis(item));
        loadAd(context, outcome, item);
    }

    protected abstract void loadAd(Context context, Callback listener, T item);

    public abstract void onStop();

    protected abstract void onCleanup();

    protected long getTimeoutMillis(T item) {
        return resolveTimeout(item);
    }

    protected long resolveTimeout(T item) {
        return AdSettings.defaultTimeout;
    }

    /**
     * Restarts the timeout with this duration, counted from now.
     */
    protected void setTimeout(long timeoutMillis) {
        handler.removeCallbacks(timeoutTask);
        // After an outcome, a late setTimeout posts nothing, so a finished step cannot time out
        // again.
        if (!finished) {
            handler.postDelayed(timeoutTask, timeoutMillis);
        }
    }

    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        handler.removeCallbacks(timeoutTask);
        return true;
    }

    protected Tracker getTracker() {
        return tracker;
    }

    protected LoadReport getLoadReport() {
        return loadReport;
    }
}
