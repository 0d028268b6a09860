package unnamed;

/**
 * The backend answered with a 5xx status.
 */
public final class ServerErrorException extends Exception {

    public ServerErrorException(String message) {
        super(message);
    }

}
