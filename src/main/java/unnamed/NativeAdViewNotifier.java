/*
 * NativeAdEventListenerManager.notifyClick dispatches this action with the ad's clickListener as
 * target, so that listener must implement NativeAdEntry.DestroyListener for the cast to hold.
 */
package unnamed;

/**
 * Action that calls onClick on a NativeAdEntry.DestroyListener target.
 */
final class NativeAdViewNotifier implements Action {
    final NativeAdEventListenerManager manager;
    final NativeAd ad;

    NativeAdViewNotifier(NativeAdEventListenerManager manager, NativeAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void run(Object target) {
        ((NativeAdEntry.DestroyListener) target).onClick();
    }
}
