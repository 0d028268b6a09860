package unnamed;

/**
 * Action that calls onClick on a NativeAdEntry.ClickListener target.
 */
final class NativeAdClickNotifier implements Action {
    final NativeAdEventListenerManager manager;
    final NativeAd ad;

    NativeAdClickNotifier(NativeAdEventListenerManager manager, NativeAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void run(Object target) {
        ((NativeAdEntry.ClickListener) target).onClick();
    }
}
