package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds requests that wait to be tried again, and hands each back to its listener once its
 * retry policy's time for that try has passed.
 */
public class RequestCache {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> waiting = Collections.synchronizedSet(new HashSet<Request<?>>());
    private RequestListener listener;

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void retry(final Request<?> request, int retryCount) {
        // Added before posting, so isCached is true from this call until the try is handed back.
        waiting.add(request);
        // The delay is the policy's timeout for this try: 10000 ms with multiplier 2 gives 40000
        // ms on try 2.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // remove is true only once, so the request is handed back at most once. A
                // cancelled request is taken out and dropped.
                if (waiting.remove(request) && !request.isCancelled()) {
                    // The listener must be set before the delay passes.
                    listener.add(request);
                }
            }
        }, request.getRetryPolicy().getTimeoutMs(retryCount));
    }

    public boolean isCached(Request request) {
        return waiting.contains(request);
    }
}
