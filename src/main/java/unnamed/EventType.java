package unnamed;

/**
 * The ad events that a controller may track itself; the mediation reports the ones it does not.
 */
public enum EventType {
    /**
     * A controller whose supportsEvent returns false leaves that event to the mediation.
     */
    IMPRESSION,
    CLICK
}
