package unnamed;

public class FullscreenAdManager implements AdStateListener {

    private static FullscreenAdManager instance = null;
    public AdListenerAdapter listener = null;
    boolean loading = false;
    boolean ready = false;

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
        // Ready simply means a listener is set, not that an ad has loaded.
        return this.listener != null;
    }

    @Override
    public void notifyError(boolean preload, AdException error) {
        // Preload errors and other errors are reported the same way, through onError.
        this.notifyLoadError(error);
    }

    @Override
    public void notifyClosed(boolean preload) {
        EventDispatcher.dispatch(this.listener, new Action() {
            @Override
            public void run(Object o) {
                ((AdListenerAdapter)o).onAdClosed();
            }
        });
    }

    public void notifyLoadError(final AdException error) {
        EventDispatcher.dispatch(this.listener, new Action() {
            @Override
            public void run(Object o) {
                ((AdListenerAdapter) o).onError(error.code);
            }
        });
    }

    @Override
    public void notifyFailed(boolean preload, final AdException error) {
        // Load failures go to onLoadError, while notifyError goes to onError.
        EventDispatcher.dispatch(this.listener, new Action() {
            @Override
            public void run(Object o) {
                ((AdListenerAdapter)o).onLoadError(error.code);
            }
        });
    }
}
