package unnamed;

/**
 * What the server answered to a Request: its status and body.
 */
public class NetworkResponse {
    public final int statusCode;
    /**
     * Empty for statuses of 400 or more, because NetworkRequestTask does not read those bodies.
     */
    public final String body;

    public NetworkResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
