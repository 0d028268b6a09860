package unnamed;

/**
 * Forwards load results for one NativeAdListener2 to a NativeAdEventListener.
 */
public final class NativeAdEventListenerManager implements NativeAdCallback {

    public NativeAdListener2 nativeAd;
    NativeAdEventListener listener;

    public NativeAdEventListenerManager(NativeAdListener2 nativeAd, NativeAdEventListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override
    public final boolean hasAd() {
        return this.nativeAd != null;
    }

    /**
     * Hands the ad over once. Afterwards hasAd() is false.
     */
    public final NativeAdListener2 takeAd() {
        NativeAdListener2 ad = this.nativeAd;
        this.nativeAd = null;
        return ad;
    }

    /**
     * The connection flag is not passed on; notifyError always gets false.
     */
    @Override
    public final void onError(boolean isConnectionError, final SdkException error) {
        this.notifyError(false, error);
    }

    @Override
    public final void onCached(boolean cached) {
        // nativeAd is read when the action runs, not when it is queued.
        EventDispatcher.dispatch("NativeAdEventListenerManager.onAdCached", this.listener, new Action() {
            @Override
            public final void run(Object target) {
                ((NativeAdEventListener) target).onAdReady(NativeAdEventListenerManager.this.nativeAd);
            }
        });
    }

    @Override
    public final void notifyError(boolean isConnectionError, final SdkException e) {
        new StringBuilder("onLoadError - ").append(e.code);
        // The ad is the dispatch target, and the error goes to listener.onAdError.
        EventDispatcher.dispatch(nativeAd, new Action() {
            @Override
            public final void run(Object target) {
                NativeAdListener2 ad = (NativeAdListener2) target;
                NativeAdEventListenerManager.this.listener.onAdError(ad, e);
            }
        });
    }

    public final void notifyLoadError(final SdkException error) {
        new StringBuilder("onLoadError - ").append(error.code);
        // Unlike notifyError, the failure goes to the ad's own onLoadFailed.
        EventDispatcher.dispatch(nativeAd, new Action() {
            @Override
            public final void run(Object target) {
                ((NativeAdListener2) target).onLoadFailed(error.code);
            }
        });
    }

    public interface NativeAdEventListener {
        void onAdReady(NativeAdListener2 ad);

        void onAdError(NativeAdListener2 ad, SdkException error);
    }
}
