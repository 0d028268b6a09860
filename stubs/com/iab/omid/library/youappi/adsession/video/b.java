// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession.video;

/**
 * The properties of a loaded video: its skip offset (null when it cannot be skipped), autoplay
 * and position.
 */
public final class b {
    public final Float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    private b(Float skipOffset, boolean autoPlay, Position position) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static b a(float skipOffset, boolean autoPlay, Position position) {
        return new b(skipOffset, autoPlay, position);
    }

    public static b a(boolean autoPlay, Position position) {
        return new b(null, autoPlay, position);
    }

    @Override
    public String toString() {
        return skipOffset + " " + autoPlay + " " + position;
    }
}
