package unnamed;

/**
 * The state listener part that the banner and interstitial listeners share: it passes the load
 * results, the shows, clicks, errors and closes to the app's listener.
 */
public abstract class AdListenerRelay implements AdStateListener {
    public AdListenerAdapter listener;
    protected boolean ready = false;

    public void notifyClicked() {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdClicked();
            }
        });
    }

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

    @Override
    public void notifyReady(boolean preload) {
        this.ready = true;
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
    public void notifyFailed(boolean preload, final AdException error) {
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
