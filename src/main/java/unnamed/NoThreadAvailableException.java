package unnamed;

/**
 * NoThreadAvailableException occurs when no thread is available to execute a task.
 */
public final class NoThreadAvailableException extends Exception {

    public NoThreadAvailableException() {
        // The message text is fixed.
        super("No more thread available to execute task.");
    }

}
