package unnamed;

/**
 * This exception is thrown when ad loading has failed because no inventory was available.
 */
public final class NoFillException extends SdkException {

    public NoFillException() {
        // The detail text here reports no inventory.
        super("NO_FILL", "No ad network has inventory available.");
    }

}
