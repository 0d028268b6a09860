package unnamed;

/**
 * A task run alongside each load request.
 */
public interface PairedTask {
    /**
     * Called with no arguments, so any result must be kept by the task itself.
     */
    void run();
}
