package unnamed;

/**
 * Kinds of VAST tracking URLs kept with a media file. The code of a linear event is its VAST
 * event name, so an EventsVAST name is also a code.
 */
public enum TrackingType {
    /**
     * Codes are matched exactly and case-sensitively, so they must stay stable across stored JSON.
     */
    Impression("i"),
    ClickTracking("ct"),
    Error("er"),
    creativeView("creativeView"),
    start("start"),
    firstQuartile("firstQuartile"),
    midpoint("midpoint"),
    thirdQuartile("thirdQuartile"),
    complete("complete"),
    mute("mute"),
    unmute("unmute"),
    pause("pause"),
    resume("resume"),
    skip("skip"),
    closeLinear("closeLinear");

    public final String code;

    TrackingType(String code) {
        this.code = code;
    }

    /**
     * Exact match; an unknown code returns null.
     */
    public static TrackingType fromCode(String code) {
        // A null code matches nothing and returns null.
        for (TrackingType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
