package unnamed;

public final class RunnableGuard {
  public Runnable action;
  public boolean done;

  public RunnableGuard(Runnable action) {
    this.action = action;
  }

  // Runs the action only while the flag is set, rechecked under the lock
  public final void runOnce() {
    if (!done) {
      return;
    }
    synchronized (this) {
      if (done) {
        action.run();
      }
    }
  }
}
