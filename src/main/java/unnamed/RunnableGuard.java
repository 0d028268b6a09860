package unnamed;

public final class RunnableGuard {
  public Runnable action;
  public boolean done;

  public RunnableGuard(Runnable action) {
    this.action = action;
  }

  // Runs the action only until the flag is set, rechecked under the lock, and sets it
  public final void runOnce() {
    if (done) {
      return;
    }
    synchronized (this) {
      if (!done) {
        done = true;
        action.run();
      }
    }
  }
}
