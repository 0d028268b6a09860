package unnamed;

import android.content.Context;

public final class RequestQueueFactory {

    private RequestQueueFactory() {
    }

    public static RequestQueue createRequestQueue(Context context) {
        // Requests run on the executor that ExecutorProvider gives for HIGH priority.
        return new RequestQueue(ExecutorProvider.getInstance().getExecutor(RetryableRequest.Priority.HIGH));
    }
}
