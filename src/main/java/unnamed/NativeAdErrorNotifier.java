/*
 * Action whose target must be a NativeAdListener2; running it passes the stored ad to the target's
 * onSingleAdLoaded.
 */
package unnamed;

final class NativeAdErrorNotifier implements Action {
    final NativeAdEventListenerManager manager;
    final NativeAd ad;

    NativeAdErrorNotifier(NativeAdEventListenerManager manager, NativeAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void run(Object target) {
        ((NativeAdListener2) target).onSingleAdLoaded(this.ad);
    }
}
