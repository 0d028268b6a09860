package unnamed;

import android.content.Context;

/**
 * The last step of a request-chain load: it fetches the ad from the source that the answer
 * names and gives it to the listener, or NO_FILL when the source serves nothing.
 */
public class AdLoader {
    protected final Context context;
    private final RequestListener router;
    private Request<?> request;

    public AdLoader(Context context) {
        this.context = context;
        this.router = ServiceContainer.getInstance(context).getRequestRouter();
    }

    public void load(ChainItem item, final Callback listener, AdComponents<?> component) {
        // The item must be an AdResponse; any other ChainItem throws ClassCastException.
        AdResponse response = (AdResponse) item;
        // Assigned before router.add, so stop can cancel the fetch at once.
        request = new HttpAdRequester.BodyRequest(response.getSource(), new Result.SuccessListener<String>() {
            @Override
            public void onSuccess(String body) {
                // Cleared first, so a stop after the answer does not cancel a request that has
                // finished.
                request = null;
                AdResult result = new AdResult(body);
                // A null or empty body counts as no fill, not as an error.
                if (result.isEmpty()) {
                    listener.onFailure(AdFailure.NO_FILL);
                } else {
                    listener.onSuccess(result);
                }
            }
        }, new Result.ErrorListener() {
            @Override
            public void onFailure(RequestError error) {
                request = null;
                // Only a network error is reported as NETWORK_ERROR; every other request error
                // counts as SERVER_ERROR.
                listener.onFailure(error.type == RequestError.ErrorType.NETWORK_ERROR ? AdFailure.NETWORK_ERROR : AdFailure.SERVER_ERROR);
            }
        });
        router.add(request);
    }

    /**
     * Cancels the fetch in flight; its answer is then dropped.
     */
    public void stop() {
        if (request != null) {
            router.cancel(request);
            request = null;
        }
    }

    public void release() {
        stop();
    }
}
