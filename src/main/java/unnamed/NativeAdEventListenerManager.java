package unnamed;

/**
 * Forwards load results for one NativeAdListener2 to a NativeAdEventListener.
 */
public final class NativeAdEventListenerManager implements AdStateListener {

    public NativeAdListener2 loadListener;
    NativeAdEventListener listener;

    public NativeAdEventListenerManager(NativeAdListener2 loadListener, NativeAdEventListener listener) {
        this.loadListener = loadListener;
        this.listener = listener;
    }

    @Override
    public final boolean isReady() {
        return this.loadListener != null;
    }

    /**
     * Hands the listener over once. Afterwards isReady() is false.
     */
    public final NativeAdListener2 takeListener() {
        NativeAdListener2 taken = this.loadListener;
        this.loadListener = null;
        return taken;
    }

    /**
     * The connection flag is not passed on; notifyError always gets false.
     */
    @Override
    public final void notifyFailed(boolean isConnectionError, final AdException error) {
        this.notifyError(false, error);
    }

    /**
     * A native ad is not shown full screen, so it never closes.
     */
    @Override
    public final void notifyClosed(boolean preload) {
    }

    @Override
    public final void notifyReady(boolean cached) {
        // loadListener is read when the action runs, not when it is queued.
        EventDispatcher.dispatch("NativeAdEventListenerManager.onAdCached", this.listener, new Action() {
            @Override
            public final void run(Object target) {
                ((NativeAdEventListener) target).onAdReady(NativeAdEventListenerManager.this.loadListener);
            }
        });
    }

    @Override
    public final void notifyError(boolean isConnectionError, final AdException e) {
        new StringBuilder("onLoadError - ").append(e.code);
        // The load listener is the dispatch target, and the error goes to listener.onAdError.
        EventDispatcher.dispatch(loadListener, new Action() {
            @Override
            public final void run(Object target) {
                NativeAdListener2 loadListener = (NativeAdListener2) target;
                NativeAdEventListenerManager.this.listener.onAdError(loadListener, e);
            }
        });
    }

    public final void notifyLoadError(final AdException error) {
        new StringBuilder("onLoadError - ").append(error.code);
        // Unlike notifyError, the failure goes to the load listener's own onLoadFailed.
        EventDispatcher.dispatch(loadListener, new Action() {
            @Override
            public final void run(Object target) {
                ((NativeAdListener2) target).onLoadFailed(error.code);
            }
        });
    }

    /**
     * Tells the ad's click listener (the wrapper that holds the ad) of its click.
     */
    public final void notifyClick(NativeAdEntry ad) {
        EventDispatcher.dispatch("NativeAdEventListenerManager.notifyClick", ad.clickListener, new NativeAdViewNotifier(this, ad));
    }

    public interface NativeAdEventListener {
        void onAdReady(NativeAdListener2 listener);

        void onAdError(NativeAdListener2 listener, AdException error);
    }
}
