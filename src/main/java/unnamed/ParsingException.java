package unnamed;

/**
 * A server response that could not be read into its model.
 */
public class ParsingException extends Exception {

    /**
     * Keeps the underlying parse failure as the cause for logs and stack traces.
     */
    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }

}
