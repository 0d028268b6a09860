/*
 * Preloads an interstitial's ad view before it is shown. load creates and starts the view,
 * forwards its loaded and finished events to the app's listener, and caches it under the registry
 * id for the presenter to take. destroy destroys the cached view only if it is still in the cache.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import sdk.ads.data.models.InterstitialAdModel;

public class InterstitialLoader {
    /**
     * -1 until load caches a view.
     */
    private int registryId = -1;
    private InterstitialCache cache;

    public InterstitialLoader() {
        this(InterstitialCache.getInstance());
    }

    public void load(int registryId, InterstitialAd3 interstitialAd, Context context, final String adUnit, final InterstitialAd3.InterstitialListener listener, InterstitialAdModel interstitialAdModel) {
        // When Constants.ENABLED is set, nothing is loaded: the listener hears onAdLoaded at once,
        // nothing is cached and registryId stays -1. destroy then does nothing, and the presenter
        // builds and loads its own view.
        if (Constants.ENABLED) {
            listener.onAdLoaded();
        } else {
            // Set before caching so that destroy can find the entry later.
            this.registryId = registryId;
            AdViewController adView = AdViewFactory.create(context, adUnit);
            // Only the loaded and finished events are forwarded, as onAdLoaded and onAdClosed. The
            // presenter calls setListener on this view once it takes it.
            adView.setListener(new AdViewController.Listener() {
                @Override
                public void onLoaded(View v) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onCloseLockChanged(boolean locked) {

                }

                @Override
                public void onShown() {
                }

                @Override
                public void onFinished() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onClose() {
                }
            });
            // interstitialAdModel must be non-null here, because its config is read.
            adView.load(AdType.INTERSTITIAL, adUnit, new AdViewController.Options().setConfig(interstitialAdModel.getConfig()));
            // The view is cached as soon as its load starts, not when it finishes. A presenter
            // opened early still receives this same view instead of starting a second load.
            cache.put(registryId, interstitialAd, adView);
        }
    }

    public InterstitialLoader(InterstitialCache interstitialCache) {
        this.cache = interstitialCache;
    }

    /**
     * A missing entry means the presenter already took it.
     */
    public void destroy() {
        if (registryId != -1) {
            InterstitialCache.CacheEntry entry = cache.remove(registryId);
            if (entry == null) {
                return;
            }
            entry.getAd().destroy();
        }
    }
}
