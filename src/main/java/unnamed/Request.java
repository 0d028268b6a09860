package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the request chain: NetworkRequestRouter hands it to the queue, which runs
 * it and gives the parsed result to its success listener, or the error to its error listener, on
 * the main thread. A cancelled request reports nothing.
 */
public abstract class Request<T> {

    public enum Method {
        GET
    }

    private final Result.SuccessListener<T> successListener;
    private final Result.ErrorListener errorListener;
    private boolean shouldCache;
    /**
     * By default there is one try with the default timeout, no retries and no growth of the
     * timeout.
     */
    private RetryPolicy retryPolicy = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0F);
    /**
     * Volatile, since cancel may come from any thread while a background thread runs the request.
     */
    private volatile boolean cancelled;

    protected Request(Result.SuccessListener<T> successListener, Result.ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public abstract String getUrl();

    protected abstract Result<T> parseNetworkResponse(NetworkResponse networkResponse);

    public Method getMethod() {
        return Method.GET;
    }

    public byte[] getBody() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return getDefaultHeaders();
    }

    protected Map<String, String> getDefaultHeaders() {
        // A new map on each call, so a subclass may add headers without touching another request's
        // map.
        return new HashMap<String, String>();
    }

    public Result.ErrorListener getErrorListener() {
        return errorListener;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Called on the main thread with the outcome of the last try.
     */
    void deliver(Result<T> result) {
        // Checked at delivery, so a request cancelled while it runs still reports nothing.
        if (cancelled) {
            return;
        }
        // Success means that no error is set, so a null value still goes to the success listener.
        if (result.isSuccess()) {
            if (successListener != null) {
                successListener.onSuccess(result.value);
            }
        } else if (errorListener != null) {
            errorListener.onFailure(result.error);
        }
    }
}
