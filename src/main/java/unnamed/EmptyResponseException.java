package unnamed;

/**
 * Exception thrown if empty Response thrown.
 */
public final class EmptyResponseException extends Exception {

    public EmptyResponseException() {
        // The message text is fixed.
        super("Empty response");
    }

}
