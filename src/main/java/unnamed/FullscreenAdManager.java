/*
 * Process-wide fullscreen ad state that turns AdStateListener callbacks and display events into
 * calls on one AdListenerAdapter. Each event wraps the matching callback in an Action and hands it
 * to EventDispatcher with the listener field as the target, so the listener assigned when the
 * event fires is the one notified. The ready flag is set by notifyReady and cleared by
 * onNewAdContent, and isReady reports it.
 */
package unnamed;

public class FullscreenAdManager implements AdStateListener {

    private static FullscreenAdManager instance = null;
    public AdListenerAdapter listener = null;
    boolean loading = false;
    boolean ready = false;

    /**
     * Lazily creates the single instance; the second null check under the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static FullscreenAdManager getInstance() {
        if (FullscreenAdManager.instance == null) {
            synchronized (FullscreenAdManager.class) {
                if (FullscreenAdManager.instance == null) {
                    FullscreenAdManager.instance = new FullscreenAdManager();
                }
            }
        }
        return FullscreenAdManager.instance;
    }

    // AdStateListener

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void notifyReady(boolean preload) {
        this.ready = true;
        // Loaded is dispatched before ready, so listeners are handed onAdLoaded first.
        EventDispatcher.dispatch(this.listener, new AdLoadedAction(this));
        EventDispatcher.dispatch(this.listener, new AdReadyAction(this));
    }

    /**
     * The loaded ad goes on screen, so none is ready until the next load.
     */
    public void onNewAdContent() {
        this.ready = false;
    }

    public void onAdDisplayed() {
        EventDispatcher.dispatch(this.listener, new AdShownAction(this));
    }

    public void onAdClicked() {
        EventDispatcher.dispatch(this.listener, new AdClickedAction(this));
    }

    public void onAdRewarded() {
        EventDispatcher.dispatch(this.listener, new Action<AdListenerAdapter>() {
            @Override
            public void run(AdListenerAdapter listener) {
                listener.onAdRewarded();
            }
        });
    }

    public void onAdHidden() {
        // Hiding reuses the onAdClosed path of notifyClosed, with preload false.
        this.notifyClosed(false);
    }

    @Override
    public void notifyError(boolean preload, AdException error) {
        // Errors end in onError, while notifyFailed ends in onLoadError; both pass only the
        // exception's code.
        this.notifyLoadError(error);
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

    public void notifyLoadError(final AdException error) {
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
}
