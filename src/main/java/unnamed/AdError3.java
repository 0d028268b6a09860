package unnamed;

/**
 * The error of a request-chain Request.
 */
public class AdError3 {

    public enum ErrorType {
        PARSE_ERROR,
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public final ErrorType type;

    public AdError3(ErrorType type) {
        this.type = type;
    }
}
