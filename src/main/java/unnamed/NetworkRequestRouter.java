/*
 * Routes requests onto a queue and lets a cache handle retries. add accepts only URLs that start
 * with "http", wraps each one in a NetworkRequestTask and enqueues it. retry hands the request to
 * the RequestCache, which has this router as its listener. cancel skips requests that the cache
 * holds.
 */
package unnamed;

import android.content.Context;

public final class NetworkRequestRouter implements RequestListener {
    private final RequestQueue requestQueue;
    private final RequestCache requestCache;
    private static final String HTTP_PREFIX = "http";

    public NetworkRequestRouter(Context context) {
        this(RequestQueueFactory.createRequestQueue(context), new RequestCache());
    }

    private boolean isHttpUrl(String url) {
        return url != null && url.startsWith(HTTP_PREFIX);
    }

    @Override
    public void add(Request<?> request) {
        if(!isHttpUrl(request.getUrl())) {
            Result.ErrorListener errorListener = request.getErrorListener();
            if(errorListener != null) {
                errorListener.onFailure(new RequestError(RequestError.ErrorType.PARSE_ERROR));
            }
            return;
        }
        RequestTask task = new NetworkRequestTask<>(request);
        task.setRequest(request);
        this.requestQueue.enqueue(task);
    }

    NetworkRequestRouter(RequestQueue requestQueue, RequestCache requestCache) {
        this.requestCache = requestCache;
        this.requestQueue = requestQueue;
        // Registering this router as the cache's listener gives the cache a path back to the
        // router.
        requestCache.setListener(this);
    }

    @Override
    public void retry(Request<?> request, int retryCount) {
        this.requestCache.retry(request, retryCount);
    }

    @Override
    public void cancel(Request request) {
        // Requests held by the cache are left alone; only requests still held by the queue are
        // cancelled.
        if(this.requestCache.isCached(request)) {
            return;
        }
        this.requestQueue.cancel(request);
    }
}
