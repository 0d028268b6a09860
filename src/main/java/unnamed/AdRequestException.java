package unnamed;

/**
 * Thrown when a media file cannot be turned into a resource of the ad. Unchecked, so callers that
 * do not expect it let it through.
 */
public class AdRequestException extends RuntimeException {

    /**
     * Carries a message only, no cause.
     */
    public AdRequestException(String message) {
        super(message);
    }
}
