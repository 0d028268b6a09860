package unnamed;

/**
 * The interstitial manager's state listener: it passes the interstitial's events to the app's
 * listener.
 */
public final class InterstitialListener implements AdStateListener {
    public AdListenerAdapter listener;
    private boolean ready = false;

    public void onInterstitialAdShown() {
        this.ready = false;
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdShown();
            }
        });
    }

    public void onInterstitialAdClicked() {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdClicked();
            }
        });
    }

    public void onError(final AdException error) {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onError(error.code);
            }
        });
    }

    public void close() {
        notifyClosed(false);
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
    public void notifyError(boolean preload, AdException error) {
        onError(error);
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
