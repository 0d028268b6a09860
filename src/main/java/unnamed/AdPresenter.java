/*
 * Runs one native ad load at a time and reports its outcome to one listener. load disposes any
 * pending request, builds a new one through the factory and issues it, keeping the handle for
 * cancelLoad and destroy. Both callbacks end in notifySuccess or notifyError, which clear the
 * handle and forward to the listener, with loader error types mapped to AdFailure.
 */
package unnamed;

import com.tappx.sdk.android.AdRequest;

public class AdPresenter implements AdListener {

    private final AdRequester adLoader;

    private final AdRequestFactory requestFactory;

    private Callback listener;

    private AdRequester.RequestHandle loadHandle;

    private final PairedTask tracker;

    /**
     * @param adLoader       component used for loading ads
     * @param requestFactory factory used for creating ad requests from places
     * @param tracker        task run after each load request
     */
    public AdPresenter(AdRequester adLoader, AdRequestFactory requestFactory, PairedTask tracker) {
        this.adLoader = adLoader;
        this.requestFactory = requestFactory;
        this.tracker = tracker;
    }

    /**
     * An empty result becomes a NO_FILL failure, so onSuccess only receives results whose isEmpty
     * is false.
     */
    private void onResult(AdResult result) {
        if (result.isEmpty()) {
            notifyError(AdFailure.NO_FILL);
        } else {
            notifySuccess(result);
        }
    }

    @Override
    public void setListener(
            Callback listener) {
        this.listener = listener;
    }

    @Override
    public void load(String placement,
                     String url, AdUnit adUnit, AdRequest adRequest) {
        // The earlier request is disposed before a new one is issued, so only the newest handle is
        // tracked.
        cancelLoad();

        // The factory takes adUnit before url, unlike this method's parameter order.
        UserProfile request = requestFactory.createRequest(placement, adUnit, url, adRequest);

        loadHandle = adLoader.requestNativeAd(request,
                new SuccessCallback() {
                    public void onResult(AdResult result) {
                        AdPresenter.this.onResult(result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The untyped value is cast to AdResult, so any other type throws
                        // ClassCastException; the call resolves to this anonymous class's
                        // onResult, which delegates to the presenter.
                        onResult((AdResult) object);
                    }
                },
                new Consumer<AdRequester.ErrorType>() {
                    @Override
                    public void accept(AdRequester.ErrorType adLoadErrorType) {
                        AdPresenter.this.onError(adLoadErrorType);
                    }
                });

        // Runs once per load call, right after the request is issued, not when it completes.
        tracker.run();
    }

    void cancelLoad() {
        if (loadHandle != null) {
            adLoader.dispose(loadHandle);
            loadHandle = null;
        }
    }

    private static AdFailure mapError(
            AdRequester.ErrorType adLoadErrorType) {
        // Error types without a case here become UNSPECIFIED.
        switch (adLoadErrorType) {
            case DEVELOPER_ERROR: return AdFailure.DEVELOPER_ERROR;
            case SERVER_ERROR: return AdFailure.SERVER_ERROR;
            case NO_FILL: return AdFailure.NO_FILL;
            case NETWORK_ERROR: return AdFailure.NETWORK_ERROR;
            default: return AdFailure.UNSPECIFIED;
        }
    }

    private void onError(AdRequester.ErrorType adLoadErrorType) {
        notifyError(mapError(adLoadErrorType));
    }

    @Override
    public void destroy() {
        cancelLoad();
    }

    protected void notifyError(AdFailure adFailure) {
        // Clearing the handle first keeps a later cancelLoad or destroy from disposing a finished
        // request; with no listener set the outcome is dropped.
        loadHandle = null;
        if (this.listener != null) {
            this.listener.onFailure(adFailure);
        }
    }

    protected void notifySuccess(AdResult result) {
        loadHandle = null;
        if (this.listener != null) {
            this.listener.onSuccess(result);
        }
    }
}
