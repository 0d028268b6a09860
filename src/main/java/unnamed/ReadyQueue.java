package unnamed;

import java.util.ArrayList;

public class ReadyQueue {

    /**
     * Starts NOT_READY; markReady is the only transition, and nothing shown ever sets it back.
     */
    private State state;
    private ArrayList pending;

    public ReadyQueue() {
        state = State.NOT_READY;
        pending = new ArrayList();
    }

    /**
     * Runs the runnable right away if the state is "ready", otherwise adds it to the pending queue
     * This method can be blocked if the runtime is running the ready state change
     */
    public synchronized void runWhenReady(final Runnable runnable) {
        // Any state other than READY queues the runnable; once READY, it runs on the caller's
        // thread while the lock is held.
        if (state != State.READY) {
            pending.add(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Runs all pending runnables, then clears the pending queue; blocks runWhenReady meanwhile
     */
    public synchronized void runPending() {
        // Runs from a snapshot so the loop does not walk the live list, then clears the list
        // afterwards.
        Object[] runnables = pending.toArray();
        for (int i = 0; i < runnables.length; i++) {
            ((Runnable) runnables[i]).run();
            runnables[i] = null;
        }
        pending.clear();
    }

    /**
     * Sets the ready state to "ready"
     * This method can be blocked if the runtime is running the pending queue
     */
    public synchronized void markReady() {
        state = State.READY;
    }

    enum State {
        NOT_READY, READY
    }
}
