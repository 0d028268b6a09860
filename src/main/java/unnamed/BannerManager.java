package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's state listener: it passes the banner manager's load results to the show listeners
 * of the view, and the click (run on its main handler) and errors to the app's listener.
 */
public final class BannerManager extends FullscreenAdManager {
    public int filterMode;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ShowResultListener> listeners = new ArrayList<>();

    public void addListener(ShowResultListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Marks readiness without telling the show listeners.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * A click on the banner: the app hears it.
     */
    public void onClick() {
        onAdClicked();
    }

    /**
     * A load ended with an ad: the show listeners may show it.
     */
    @Override
    public void notifyReady(final boolean preload) {
        // Set before any listener runs, so a listener that asks isReady already sees true.
        this.ready = true;
        EventDispatcher.dispatch(this.listeners, new Action<ShowResultListener>() {
            @Override
            public void run(ShowResultListener listener) {
                listener.onFinished(preload);
            }
        });
        // The base class hears of the load only after every show listener.
        super.notifyReady(preload);
    }
}
