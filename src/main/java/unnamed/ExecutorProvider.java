/*
 * Hands out one lazily created ExecutorService per request priority from a single process-wide
 * instance. LOW requests run one at a time in submission order, DEFAULT requests share three
 * threads, and HIGH requests get a cached pool that adds threads on demand. The map stays locked
 * during lookup and creation, so concurrent callers asking for the same priority receive the same
 * executor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider {

    private static ExecutorProvider instance;

    private Map<RetryableRequest.Priority, ExecutorService> executors = new HashMap<>();

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    public final ExecutorService getExecutor(RetryableRequest.Priority priority) {
        synchronized (executors) {
            ExecutorService executor = executors.get(priority);
            if (executor == null) {
                switch (priority) {
                    case LOW:
                        executor = Executors.newSingleThreadExecutor();
                        break;
                    case DEFAULT:
                        executor = Executors.newFixedThreadPool(3);
                        break;
                    case HIGH:
                        executor = Executors.newCachedThreadPool();
                        break;
                    default:
                        executor = null;
                }
                // The new executor is kept, so later calls for that priority reuse it rather than
                // creating another pool.
                executors.put(priority, executor);
            }
            return executor;
        }
    }
}
