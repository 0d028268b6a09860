package unnamed;

/**
 * The kinds of report that the server config can rate-limit by reporting context.
 */
public enum EventCategory {
    Event,
    PlayerError,
    AutoRedirect,
    LoadingStatus,
    FillRate
}
