package unnamed;

import org.json.JSONException;

/**
 * The AdRequester that ServiceContainer hands out: each request is a GET of the request's URL
 * through the request router, and its answer reaches the handler on the main thread.
 */
final class HttpAdRequester implements AdRequester {
    private final RequestListener router;

    HttpAdRequester(RequestListener router) {
        this.router = router;
    }

    /**
     * A GET whose result is the body as served.
     */
    static final class BodyRequest extends Request<String> {
        private final String url;

        BodyRequest(String url, Result.SuccessListener<String> successListener, Result.ErrorListener errorListener) {
            super(successListener, errorListener);
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        protected Result<String> parseNetworkResponse(NetworkResponse networkResponse) {
            // The body is passed on unparsed; each ad type's listener reads it.
            return Result.success(networkResponse.body);
        }
    }

    private static final class Handle extends RequestHandle {
        final Request<?> request;

        Handle(Request<?> request) {
            this.request = request;
        }
    }

    private RequestHandle send(String url, Result.SuccessListener<String> successListener, final Consumer<ErrorType> errorHandler) {
        Request<String> request = new BodyRequest(url, successListener, new Result.ErrorListener() {
            @Override
            public void onFailure(RequestError error) {
                // Only a network error keeps its kind. Every other RequestError type reaches the
                // caller as SERVER_ERROR.
                errorHandler.accept(error.type == RequestError.ErrorType.NETWORK_ERROR ? ErrorType.NETWORK_ERROR : ErrorType.SERVER_ERROR);
            }
        });
        router.add(request);
        // The handle keeps the request so that dispose can cancel it through the router.
        return new Handle(request);
    }

    /**
     * An empty answer is NO_FILL; one that is not an AdResponse is a SERVER_ERROR.
     */
    @Override
    public RequestHandle requestBannerAd(RewardedVideoRequest request, final SuccessCallback<AdResponse> handler, final Consumer<ErrorType> errorHandler) {
        return send(request.getUrl(), new Result.SuccessListener<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body is the server's answer for no ad, not a parse failure.
                if (body.isEmpty()) {
                    errorHandler.accept(ErrorType.NO_FILL);
                    return;
                }
                try {
                    handler.onSuccess(AdResponse.fromJson(body));
                } catch (JSONException e) {
                    Logger.error("HttpAdRequester.requestBannerAd", e);
                    errorHandler.accept(ErrorType.SERVER_ERROR);
                }
            }
        }, errorHandler);
    }

    @Override
    public RequestHandle requestNativeAd(UserProfile userProfile, final SuccessCallback<AdResult> handler, Consumer<ErrorType> errorHandler) {
        return send(userProfile.getUrl(), new Result.SuccessListener<String>() {
            @Override
            public void onSuccess(String body) {
                // The native answer is wrapped without an empty check, so an empty body still
                // reaches the handler.
                handler.onSuccess(new AdResult(body));
            }
        }, errorHandler);
    }

    @Override
    public void dispose(RequestHandle requestHandle) {
        // Only handles returned by this requester may be passed; any other RequestHandle fails the
        // cast.
        router.cancel(((Handle) requestHandle).request);
    }
}
