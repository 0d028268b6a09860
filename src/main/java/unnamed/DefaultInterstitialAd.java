/*
 * Implements InterstitialAd3 by passing work to an InterstitialLoader and the shared
 * ListenerRegistry. load records the context, ad unit and model, clears any earlier registration,
 * registers the current listener under a fresh id and starts the loader with that id.
 * showInterstitial passes the same id to the launcher so the showing side can find both the
 * listener and the cached view. setListener must come before load, because the listener is
 * captured at registration.
 */
package unnamed;

import android.content.Context;

import sdk.ads.data.models.InterstitialAdModel;

public class DefaultInterstitialAd implements InterstitialAd3 {
    private Context context;
    private final InterstitialLoader loader;
    private InterstitialAdModel adModel;
    /**
     * -1 means nothing is registered. Registry ids start at 0, so an id of -1 sent by a
     * showInterstitial call made before load resolves to no listener.
     */
    private int registryId = -1;
    private InterstitialListener listener;
    private String adUnit;

    @Override
    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public DefaultInterstitialAd() {
        this(new InterstitialLoader());
    }

    @Override
    public void destroy() {
        ListenerRegistry.unregister(registryId);
        loader.destroy();
    }

    @Override
    public void showInterstitial() {
        InterstitialLauncher.launch(context, adUnit, adModel, registryId);
    }

    DefaultInterstitialAd(InterstitialLoader interstitialLoader) {
        this.loader = interstitialLoader;
    }

    @Override
    public void load(Context context, String adUnit, InterstitialAdModel interstitialAdModel) {
        this.context = context;
        this.adUnit = adUnit;
        this.adModel = interstitialAdModel;
        // A reload first releases the previous load's registration and cached view.
        destroy();
        // The listener is captured now; a later setListener does not reach this load or the
        // presenter it launches.
        this.registryId = ListenerRegistry.register(this.listener);
        this.loader.load(this.registryId, this, context, adUnit, this.listener, interstitialAdModel);
    }
}
