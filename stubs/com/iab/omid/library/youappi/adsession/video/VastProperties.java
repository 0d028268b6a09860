// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession.video;

/**
 * The properties of a loaded video: its skip offset (null when it cannot be skipped), autoplay
 * and position.
 */
public final class VastProperties {
    public final Float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    private VastProperties(Float skipOffset, boolean autoPlay, Position position) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableVideo(float skipOffset, boolean autoPlay,
                                                                       Position position) {
        return new VastProperties(skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableVideo(boolean autoPlay, Position position) {
        return new VastProperties(null, autoPlay, position);
    }

    @Override
    public String toString() {
        return skipOffset + " " + autoPlay + " " + position;
    }
}
