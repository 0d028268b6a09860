package unnamed;

public interface AdContainerListener {
  /**
   * Tells the listener its container changed and whether a resize is needed.
   */
  void onContainerUpdated(AdContainer target, boolean resize);
}
