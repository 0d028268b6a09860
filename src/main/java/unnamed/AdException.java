package unnamed;

/**
 * Checked exception with the four standard Exception constructors.
 */
class AdException extends Exception {
    AdException() {
    }

    AdException(String message) {
        super(message);
    }

    AdException(String message, Throwable cause) {
        super(message, cause);
    }

    AdException(Throwable cause) {
        super(cause);
    }
}
