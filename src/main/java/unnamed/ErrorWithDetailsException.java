package unnamed;

import java.util.List;

/**
 * Exception with additional details.
 */
public class ErrorWithDetailsException extends SdkException {

    /**
     * @param code    Error code
     * @param details Additional details
     */
    public ErrorWithDetailsException(String code, String details) {
        // This passes straight through to SdkException, so the details split the same way: the
        // first in the message, the rest as extras.
        super(code, details);
    }

    /**
     * @param code    Error code
     * @param details Additional details
     */
    public ErrorWithDetailsException(String code, List<String> details) {
        super(code, details);
    }
}
