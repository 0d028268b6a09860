/*
 * Action whose target must be a NativeAdListener2; running it passes the stored list of ads to the
 * target's onAdLoaded.
 */
package unnamed;

import java.util.List;

public final class NativeAdLoadedNotifier implements Action {
    final NativeAdEventListenerManager manager;
    final List ads;

    public NativeAdLoadedNotifier(NativeAdEventListenerManager manager, List ads) {
        this.manager = manager;
        this.ads = ads;
    }

    @Override
    public final void run(Object target) {
        ((NativeAdListener2) target).onAdLoaded(this.ads);
    }
}
