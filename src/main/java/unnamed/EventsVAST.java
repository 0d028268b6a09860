package unnamed;

/**
 * Linear tracking events that the video renderer reports, named as in the VAST TrackingEvents.
 */
public enum EventsVAST {
    /**
     * Lower camel case so each constant's name matches the VAST event name exactly.
     */
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    skip,
    closeLinear
}
