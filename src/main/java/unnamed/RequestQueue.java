package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Runs request tasks on background threads.
 */
public class RequestQueue {
    private final ExecutorService executor;

    public RequestQueue(ExecutorService executor) {
        this.executor = executor;
    }

    public void enqueue(RequestTask task) {
        // Runs on the executor given at construction. A shut-down executor rejects the task with
        // RejectedExecutionException.
        executor.execute(task);
    }

    /**
     * A cancelled request is not run, or, when it is running, reports nothing.
     */
    public void cancel(Request request) {
        request.cancel();
    }
}
