package unnamed;

/**
 * A backend answer whose text could not be parsed. It carries only a message, with no cause.
 */
public class ResponseParseException extends Exception {

    public ResponseParseException(String message) {
        super(message);
    }
}
