/*
 * Thread helpers: a check for the main thread, posting work to it through one Handler bound to the
 * main Looper, and running Runnables in the background. AsyncRunnableExecutor wraps each Runnable
 * in a new RunnableTask started on AsyncTask's thread pool, and its doInBackground runs it.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // From Honeycomb on, plain execute runs tasks one after another; executeOnExecutor with
        // the thread pool lets them run in parallel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    static class RunnableTask extends AsyncTask {
        private RunnableTask() {
        }

        protected Void runAll(Runnable... runnables) {
            if (runnables == null) {
                return null;
            }

            final int length = runnables.length;
            for (int i = 0; i < length; ++i) {
                runnables[i].run();
            }
            return null;
        }

        @Override // android.os.AsyncTask
        protected Object doInBackground(Object[] params) {
            // The cast holds because AsyncTask hands doInBackground the same array that execute
            // received, here the Runnable[] built in AsyncRunnableExecutor.
            return runAll((Runnable[]) params);
        }
    }

    public static class AsyncRunnableExecutor implements RunnableExecutor {
        @Override // ThreadUtils.RunnableExecutor
        public void execute(Runnable runnable) {
            executeTask(new RunnableTask(), new Runnable[]{runnable});
        }
    }

    public interface RunnableExecutor {
        void execute(Runnable runnable);
    }
}
