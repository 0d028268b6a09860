package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ThreadManager {
    // Source of the thread limit.
    private IdentityManager settings = null;
    // List of created threads.
    List<HandlerThread> threads = new ArrayList<HandlerThread>();
    // Threads remaining idle ready to be used
    final Deque<HandlerThread> idleThreads = new ArrayDeque<HandlerThread>();
    // List of thread handlers.
    private Map<HandlerThread, Handler> handlers = new HashMap<HandlerThread, Handler>();
    // Shutdown flag.
    private boolean shutdown = false;

    public ThreadManager(IdentityManager settings) {
        this.settings = settings;
    }

    // Runtime check if a thread can still be created or an idle one is available.
    public final boolean hasFreeThread() {
        boolean result = false;
        synchronized (idleThreads) {
            if (!shutdown) {
                if (threads.size() < maxThreads()) {
                    result = true;
                } else if (idleThreads.size() > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    // True when the thread limit is reached and fewer threads than the limit are idle.
    public final boolean isSaturated() {
        synchronized (idleThreads) {
            if (this.shutdown) {
                return false;
            } else {
                int maxConcurrentHandlers = maxThreads();
                // When at least the limit of threads is idle, the pool does not count as
                // saturated.
                if (idleThreads.size() >= maxConcurrentHandlers) {
                    return false;
                } else {
                    return this.threads.size() >= maxConcurrentHandlers;
                }
            }
        }
    }

    // Posts the runnable on an idle thread or on a newly created one.
    public final void submit(ManagedThreadRunnable runnable)
            throws NoThreadAvailableException {
        synchronized (this.idleThreads) {
            if (!this.shutdown) {
                // Idle threads are reused before new ones are created; at the limit with none
                // idle, NoThreadAvailableException is thrown.
                HandlerThread handlerThread = idleThreads.poll();
                if (handlerThread == null) {
                    handlerThread = this.createThread();
                }

                if (handlerThread == null) {
                    throw new NoThreadAvailableException();
                }

                Handler handler = handlers.get(handlerThread);
                this.bindHandler(runnable, handler);
                handler.post(runnable);
            }
        }
    }

    // Posts the runnable with a 1000 ms delay on the first thread, creating one if none exists.
    public final void submitDelayed(ManagedThreadRunnable runnable)
            throws NoThreadAvailableException {
        synchronized (this.idleThreads) {
            if (!this.shutdown) {
                HandlerThread thread;
                thread = (this.threads.size() > 0) ? this.threads.get(0) : this.createThread();

                if (thread == null) {
                    throw new NoThreadAvailableException();
                }

                Handler handler = handlers.get(thread);
                this.bindHandler(runnable, handler);
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    // Returns the current thread to the idle pool.
    final void notifyWillFinish() {
        try {
            synchronized (this.idleThreads) {
                Thread currentThread = Thread.currentThread();
                for (HandlerThread handlerThread : threads) {
                    if (handlerThread == currentThread) {
                        // A thread that finishes twice is added to the deque twice, since
                        // ArrayDeque allows duplicates.
                        idleThreads.add(handlerThread);
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.error("ThreadManager.notifyWillFinish", ex);
            ErrorReporter.report("ThreadManager.notifyWillFinish", ex);
        }
    }

    // Thread limit from the current settings.
    private int maxThreads() {
        Identifiers config = this.settings.getConfig(true, true);
        // Until a config is stored, the default limit of Identifiers applies.
        Integer maxConcurrentHandlers = (config != null ? config : new Identifiers()).maxThreads;
        return maxConcurrentHandlers;
    }

    // Creates a new handler thread unless the limit is reached.
    private HandlerThread createThread() {
        if (this.threads.size() >= this.maxThreads()) {
            return null;
        }
        // Names count from zero, so the first thread is "AIC-Download-0".
        String name = String.format(Locale.US, "AIC-Download-%d", this.threads.size());

        HandlerThread thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        Handler handler = new Handler(thread.getLooper());
        this.threads.add(thread);
        this.handlers.put(thread, handler);
        return thread;
    }

    // Binds the runnable to this manager and the given handler.
    private void bindHandler(ManagedThreadRunnable threadRunnable, Handler handler) {
        threadRunnable.threadManager = this;
        threadRunnable.handler = handler;
    }
}
