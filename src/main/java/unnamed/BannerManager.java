package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's state listener: it passes the banner manager's load results to the show listeners
 * of the view, and the click (run on its main handler) and errors to the app's listener.
 */
public final class BannerManager implements AdStateListener {
    public int showState;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdListenerAdapter listener;
    private final List<ShowResultListener> listeners = new ArrayList<>();
    private boolean ready = false;

    public void addListener(ShowResultListener listener) {
        this.listeners.add(listener);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * A click on the banner: the app hears it.
     */
    public void run() {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdClicked();
            }
        });
    }

    /**
     * The banner view put the ad on screen.
     */
    public void notifyShown() {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdShown();
            }
        });
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    /**
     * A load ended with an ad: the show listeners may show it.
     */
    @Override
    public void notifyReady(final boolean preload) {
        this.ready = true;
        EventDispatcher.dispatch(this.listeners, new Action<ShowResultListener>() {
            @Override
            public void run(ShowResultListener listener) {
                listener.onFinished(preload);
            }
        });
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    public void notifyError(boolean preload, final AdException error) {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onError(error.code);
            }
        });
    }

    @Override
    public void notifyFailed(final boolean preload, final AdException error) {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onLoadError(error.code);
            }
        });
    }

    @Override
    public void notifyClosed(boolean preload) {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdClosed();
            }
        });
    }
}
