package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class ManagedThreadRunnable implements Runnable {
    private boolean finished = false;
    ThreadManager threadManager = null;
    Handler handler = null;

    // Protected method to be overriden by implementers that will be executed.
    protected void execute() {
    }

    // Marks the runnable as finished and notifies the ThreadManager once.
    protected final void finish() {
        if (!finished) {
            finished = true;
            // Callback the corresponding ThreadManager.
            threadManager.notifyWillFinish();
        }
    }

    // Takes the current thread out of the idle pool, then runs execute().
    @Override
    public void run() {
        ThreadManager manager = threadManager;
        // A runnable posted again, as ResourceJobManager's wake-up is, hands its thread back on
        // each run.
        finished = false;

        try {
            synchronized (manager.idleThreads) {
                Thread currentThread = Thread.currentThread();
                for (HandlerThread thread : manager.threads) {
                    if (thread == currentThread) {
                        manager.idleThreads.remove(thread);
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.error("ThreadManager.notifyWillStart", ex);
            ErrorReporter.report("ThreadManager.notifyWillStart", ex);
        }

        // start
        try {
            execute();
        } catch (Throwable ex) {
            Logger.error("ManagedThreadRunnable.run", ex);
            ErrorReporter.report("ManagedThreadRunnable.run", ex);
        } finally {
            finish();
        }
    }
}
