/*
 * Helpers that run an AsyncTask on the shared thread pool and test bits in an int flag set.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;

class TaskUtils {
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    public static boolean hasFlag(int flags, int flag) {
        // True when any bit of flag is set in flags: flags 5 with flag 4 gives true.
        return (flags & flag) != 0;
    }
}
