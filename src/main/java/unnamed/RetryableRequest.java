/*
 * Runs an HTTP request on an executor with retries and backoff. schedule increments the attempt
 * counter and submits the request. run calls the subclass doRequest, classifies any failure and,
 * unless cancelled, calls retry. retry sleeps for a BackoffCalculator delay on the same thread and
 * schedules again until maxRetries attempts are used, then tells the callback. openConnection and
 * openPostConnection give subclasses preconfigured connections, the latter sending a
 * gzip-compressed JSON body.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RetryableRequest implements Runnable {

    public static enum Priority {
        LOW,
        DEFAULT,
        HIGH;

        public static Priority[] copyValues() {
            return values().clone();
        }
    }

    public static interface RequestCallback {
        public void onRetriesExhausted(RetryableRequest request);
    }

    /**
     * Only ever moves from false to true under the object's monitor, so a cancelled request cannot
     * be resumed.
     */
    private boolean cancelled = false;
    /**
     * Counts scheduled attempts, not failures: the first run already sees 1.
     */
    protected int retryCount = 0;
    /**
     * retry reschedules only while retryCount is below this limit, so 10 means at most ten runs.
     */
    private int maxRetries = 10;
    protected RequestCallback callback;

    public boolean debug = false;
    /**
     * Both timeouts are in milliseconds and are applied to every connection openConnection
     * creates.
     */
    public int connectTimeout = 15 * 1000; // 15 seconds
    public int readTimeout = 15 * 1000; // 15 seconds

    protected RetryableRequest() {
        super();
    }

    public final void setMaxRetries(int maxRetries) {
        // Clamped to at least one, so 0 or a negative value becomes 1: a single attempt with no
        // retry.
        this.maxRetries = Math.max(1, maxRetries);
    }

    public final void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isCancelled() {
        synchronized (this) {
            return this.cancelled;
        }
    }

    protected Priority getPriority() {
        return Priority.DEFAULT;
    }

    protected String getDescription() {
        return this.getRequestName();
    }

    /**
     * Polls for the user agent every 10 ms and returns after about a second, whether or not it
     * arrived.
     */
    protected static void waitForDeviceInfo() {
        Context context = ContextHolder.getContext();
        long maxTime = 1000;
        long waited = 0;

        while (DeviceUtils.getUserAgent(context) == null && waited < maxTime) {
            try {
                Thread.sleep(10);
                waited += 10;
            } catch (InterruptedException e) {
            }
        }
    }

    public final void schedule() {
        retryCount++;
        ExecutorProvider ep = ExecutorProvider.getInstance();
        // The executor is chosen by getPriority, which returns DEFAULT unless a subclass overrides
        // it.
        ExecutorService es = ep.getExecutor(this.getPriority());

        try {
            es.execute(this);
        } catch (RejectedExecutionException rejex) {
            // We cannot schedule this request on our ExecutorService
            // Just execute it on a new ExecutorService :
            es = Executors.newSingleThreadExecutor();
            // The fallback runs the request on a one-off thread; shutdown lets that task finish
            // and then releases the thread.
            es.execute(this);
            es.shutdown();
        }
    }

    /**
     * Cancelling does not interrupt an attempt in progress. That attempt finishes, and run then
     * skips the retry.
     */
    public final void cancel() {
        synchronized (this) {
            if (!this.cancelled) {
                this.cancelled = true;
            }
        }
    }

    @Override
    public void run() {
        if (this.isCancelled()) {
            Logger.info("Request Canceled : " + this.getDescription());
            return;
        }
        
        boolean success = false;
        boolean longRetry = false;

        try {
            Logger.info("LaunchRequest : " + this.getDescription());
            if (this.debug) {
                // On debug : wait for the device info to be loaded
                RetryableRequest.waitForDeviceInfo();
            }
     		this.doRequest();

     		if (!this.isCancelled()) Logger.info("Request Ok : " + this.getDescription());
     		else Logger.info("Request Canceled : " +  this.getDescription());
     		success = true;
        } catch (ServerErrorException sex) {
            // Server errors, empty responses and unparsable responses ask for the long backoff.
            // 4xx statuses and network, TLS and other IO failures retry with the short delay.
            longRetry = true;
            Logger.error("ServerException : " + this.getDescription() + " - " + sex.getMessage());
        } catch (HttpStatusException hex) {
            Logger.error("Unhandled client error : " + this.getDescription() + " - " + hex.getMessage());
        } catch (EmptyResponseException ex) {
            Logger.error("Unhandled error: Empty response received from server.");
            longRetry = true;
        } catch (WrappedThrowableException ex) {
            Logger.error("Unhandled error: Cannot parse response received from server.");
            longRetry = true;
        } catch (UnknownHostException uhex) {
            success = false;
            Logger.error("No network available (UnknownHostException) : " + this.getDescription());
        } catch (ConnectException cex) {
            success = false;
            Logger.error("No network available (ConnectException) : " + this.getDescription());
        } catch (SocketTimeoutException timeoutEx) {
            success = false;
            Logger.error("No network available (SocketTimeoutException) : " + this.getDescription());
        } catch (SSLHandshakeException sslHandshakeException) {
            success = false;
            Logger.info("Error with HTTPS, fallback to HTTP: " + this.getDescription());
        } catch (IOException e) {
            success = false;
            Logger.error("IOException in Request : " + this.getDescription(), e);
        } catch (Throwable t) {
            success = false;
            // Only unexpected throwables reach onError, the subclasses' reporting hook.
            this.onError(t);
            Logger.error("Throwable thrown in Request : " + this.getDescription(), t);
        }

        if ( ! success) {
            if (this.isCancelled()) {
                // The request has been cancelled : don't retry !
                Logger.info("Request canceled before #" + (this.retryCount+1) + " try: " + this.getDescription());
            } else {
                this.retry(longRetry);
            }
        }
    }

    protected void retry(boolean longRetryDelay) {
        try {
            // With maxRetries 10, the tenth failed run leaves retryCount at 10, which is not below
            // 10, so the callback fires. The sleep occupies the executor thread. An interrupted
            // sleep ends with neither a reschedule nor a callback.
            if (this.retryCount < this.maxRetries) {
                int time = BackoffCalculator.calculate(this.retryCount, longRetryDelay);
                Logger.info("Request sleeps " + time + "ms before #" + (this.retryCount+1) + " try: " + this.getDescription());

                Thread.sleep(time);
                this.schedule();
            } else {
                // Call the Callback :
                if (this.callback != null) this.callback.onRetriesExhausted(this);
            }
        } catch (InterruptedException e) {}
    }

    // Utils :
    protected final HttpURLConnection openConnection(URL url, String method) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(this.connectTimeout);
        urlConnection.setReadTimeout(this.readTimeout);
        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.setUseCaches(false);
        urlConnection.setAllowUserInteraction(false);
        urlConnection.setRequestProperty("Accept-Encoding", "gzip");
        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod(method);
        
        // The User-Agent header is set only in debug mode and only when a non-empty value is
        // known.
        if (this.debug) {
            String ua = DeviceUtils.getUserAgent(ContextHolder.getContext());
            
            if (ua != null && ua.length() > 0) {
                urlConnection.setRequestProperty("User-Agent", ua);
            }
        }
        
        return urlConnection;
    }

    protected final HttpURLConnection openPostConnection(URL url, JSONObject jsonBody) throws IOException {
        final String jsonString = jsonBody.toString();
        HttpURLConnection urlConnection = this.openConnection(url, "POST");

        urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        urlConnection.setRequestProperty("Content-Encoding", "gzip");
        urlConnection.setDoOutput(true);

        // Closing finishes the gzip stream and must happen before the response is read. Callers
        // then read getResponseCode and disconnect.
        GZIPOutputStream gzipOS = new GZIPOutputStream(urlConnection.getOutputStream());
        OutputStream os = new BufferedOutputStream(gzipOS);

        os.write(jsonString.getBytes("UTF-8"));
        os.flush();
        os.close();

        return urlConnection;
    }

    /**
     * No-op by default.
     */
    protected void onError(Throwable t) {}

    /**
     * Returning normally marks success. A thrown exception's type picks the retry delay in run.
     */
    protected abstract void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException;

    protected abstract String getRequestName();
}
