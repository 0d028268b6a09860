/*
 * An unchecked IllegalArgumentException subtype, built with or without a cause, that adds no
 * fields or behaviour.
 */
package unnamed;

/**
 * Thrown when an argument is invalid.
 */
public final class InvalidArgumentException extends IllegalArgumentException {

    public InvalidArgumentException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public InvalidArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
