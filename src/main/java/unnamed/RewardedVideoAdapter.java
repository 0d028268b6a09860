/*
 * Loads a rewarded video ad in two stages. loadAd keeps the callback, creates an AdLoader and asks
 * the AdRequester for an ad. On success, the response's timeout is applied, its tracking data is
 * recorded and the loader loads the ad with the kept callback. On error, the callback gets
 * NO_FILL. onCleanup releases the loader and disposes any request still pending, and onStop stops
 * the loader. The nested Factory builds one adapter per RewardedVideoRequest.
 */
package unnamed;

import android.content.Context;

public class RewardedVideoAdapter extends AdComponents<RewardedVideoRequest> {

    private final AdRequester manager;

    private AdLoader loader;

    /**
     * Handle of the request in flight; both callbacks set it to null, so onCleanup disposes only a
     * request that has not answered yet.
     */
    private AdRequester.RequestHandle request;

    private Callback listener;
    private InterstitialAd3 interstitialAd;

    RewardedVideoAdapter(ConfigStore config, AdRequester manager) {
        super(config);
        this.manager = manager;
    }

    @Override
    protected void onCleanup() {
        if (loader != null) {
            loader.release();
        }
        if (request != null) {
            manager.dispose(request);
        }
        // Nulling the loader after release makes a later onStop or second cleanup skip it.
        loader = null;
    }

    AdRequester getManager() {
        return manager;
    }

    @Override
    public void onStop() {
        if (loader != null) {
            loader.stop();
        }
    }

    /**
     * A response timeout of zero or less falls back to the default, e.g. 0 gives
     * AdSettings.defaultTimeout while 5000 gives 5000.
     */
    private void applyTimeout(AdResponse response) {
        int defaultTimeout = AdSettings.defaultTimeout;
        int responseTimeout = response.getTimeout();
        setTimeout(responseTimeout > 0 ? responseTimeout : defaultTimeout);
    }

    @Override
    protected void loadAd(Context context, Callback listener, RewardedVideoRequest adRequest) {
        Logger.log("EecDzDUbtS5qsctGaW8eD9qka7saamJrDJfaB/3470s");
        this.listener = listener;
        // Created before the request is sent, because handleResponse calls loader.load once the
        // answer arrives.
        loader = new AdLoader(context);
        request = manager.requestBannerAd(adRequest, new SuccessCallback() {
            public void onResponse(AdResponse response) {
                request = null;
                handleResponse(response);
                Logger.log("hxsTS1PgJe7SvMvbIVXAleqYGWt1TgQOogRt9pTwP9Y");
            }

            @Override
            public void onSuccess(Object response) {
                onResponse((AdResponse) response);
            }
        }, new Consumer<AdRequester.ErrorType>() {
            @Override
            public void accept(AdRequester.ErrorType errorType) {
                Logger.log("hxsTS1PgJe7SvMvbIVXAlWNuK93hkAa0eyf9OlSh3dE");
                request = null;
                // The kept callback may be null, so failure is reported only when one was given.
                if (RewardedVideoAdapter.this.listener != null) {
                    RewardedVideoAdapter.this.listener.onFailure(AdFailure.NO_FILL);
                }
            }
        });
    }

    private void handleResponse(AdResponse response) {
        applyTimeout(response);
        getTracker().track(response.getTrackingData());
        loader.load(response, listener, this);
    }

    @Override
    protected long resolveTimeout(RewardedVideoRequest adRequest) {
        // A positive per-request timeout wins; zero or negative defers to the superclass rule.
        if (adRequest.getTimeoutMs() > 0) {
            return adRequest.getTimeoutMs();
        }
        return super.resolveTimeout(adRequest);
    }

    public static class Factory implements AdComponents.AdComponent<RewardedVideoRequest> {
        private final ConfigStore config;
        private final AdRequester provider;

        public Factory(ConfigStore config, AdRequester provider) {
            this.config = config;
            this.provider = provider;
        }

        @Override
        public AdComponents<RewardedVideoRequest> create() {
            return new RewardedVideoAdapter(config, provider);
        }

        @Override
        public boolean accepts(ChainItem request) {
            // Only RewardedVideoRequest chain items are handled by adapters from this factory.
            return request instanceof RewardedVideoRequest;
        }
    }
}
