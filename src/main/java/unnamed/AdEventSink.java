package unnamed;

/**
 * Receives the events of an AdController's ads.
 */
public interface AdEventSink {
}
