package unnamed;

/**
 * Action passing one ad to the target's onSingleAdLoaded. The target must be a NativeAdLoadListener.
 */
final class NativeAdSingleLoadedNotifier implements Action {
    final NativeAdEventListenerManager manager;
    final NativeAd ad;

    NativeAdSingleLoadedNotifier(NativeAdEventListenerManager manager, NativeAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void run(Object target) {
        ((NativeAdLoadListener) target).onSingleAdLoaded(this.ad);
    }
}
