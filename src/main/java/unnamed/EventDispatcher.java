package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs the SDK's callbacks on the main thread. An error thrown by a callback is logged and
 * reported under the name of its call site, and never reaches the caller.
 */
public final class EventDispatcher {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void post(Runnable task) {
        post(MAIN_HANDLER, task);
    }

    public static void post(Handler handler, Runnable task) {
        // Only queues the task; it runs later even when already on the handler's thread.
        handler.post(task);
    }

    public static void execute(final String name, final Runnable task) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    Logger.error(name, t);
                    ErrorReporter.report(name, t);
                }
            }
        });
    }

    /**
     * Runs the action on the listener; a null listener is skipped.
     */
    public static <T> void dispatch(T listener, Action<T> action) {
        dispatch("EventDispatcher.dispatch", listener, action);
    }

    public static <T> void dispatch(String name, final T listener, final Action<T> action) {
        if (listener == null) {
            return;
        }
        execute(name, new Runnable() {
            @Override
            public void run() {
                action.run(listener);
            }
        });
    }

    /**
     * Runs the action on each listener of the collection as it stands now.
     */
    public static <T> void dispatch(Collection<T> listeners, Action<T> action) {
        // Iterates a copy, so listeners added or removed meanwhile do not affect this pass or
        // cause a ConcurrentModificationException.
        for (T listener : new ArrayList<>(listeners)) {
            dispatch(listener, action);
        }
    }

    public static boolean callOnMainForBoolean(Callable<Boolean> callable) {
        Boolean result = callOnMainWithDefault(callable, Boolean.FALSE);
        // A null result counts as false.
        return result != null && result;
    }

    /**
     * Runs the callable on the main thread and waits for its result; an error gives the default.
     */
    public static <T> T callOnMainWithDefault(Callable<T> callable, T defaultValue) {
        // Must not be called on the main thread: get would wait for a task queued behind the
        // caller itself, and never return.
        FutureTask<T> task = new FutureTask<>(callable);
        post(task);
        try {
            return task.get();
        } catch (Throwable t) {
            Logger.error("EventDispatcher.callOnMainWithDefault", t);
            return defaultValue;
        }
    }
}
