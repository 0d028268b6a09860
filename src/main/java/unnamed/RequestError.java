package unnamed;

/**
 * The error of a request-chain Request.
 */
public class RequestError {

    public enum ErrorType {
        PARSE_ERROR,
        NETWORK_ERROR,
        SERVER_ERROR
    }

    /**
     * The only detail kept; no status code or message travels with it.
     */
    public final ErrorType type;

    public RequestError(ErrorType type) {
        this.type = type;
    }
}
