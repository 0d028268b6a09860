package unnamed;

/**
 * Why an AdController failed to load or show an ad: the kind of failure and, where the network
 * gave one, its message or exception.
 */
public class AdError {
    /**
     * AdLoadTask treats NO_MORE_INVENTORY apart; every other type is recorded as ERROR.
     */
    public enum ErrorType {
        UNKNOWN,
        INTEGRATION,
        NETWORK,
        NO_MORE_INVENTORY
    }

    public final AdController controller;
    public final ErrorType type;
    public final String message;
    public final Throwable cause;

    public AdError(AdController controller, ErrorType type) {
        this(controller, type, null, null);
    }

    public AdError(AdController controller, ErrorType type, String message) {
        this(controller, type, message, null);
    }

    public AdError(AdController controller, ErrorType type, Throwable cause) {
        // With a cause, the message is the cause's toString; a null cause leaves both null.
        this(controller, type, cause != null ? cause.toString() : null, cause);
    }

    private AdError(AdController controller, ErrorType type, String message, Throwable cause) {
        this.controller = controller;
        this.type = type;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public String toString() {
        // E.g. "NETWORK: timeout", or just "NETWORK" when there is no message.
        return message != null ? type + ": " + message : type.toString();
    }
}
