// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession.video;

import com.iab.omid.library.youappi.adsession.AdSession;

/**
 * Sends a session's video events; each one is added, with what it carries, to the session's
 * events.
 */
public final class VideoEvents {
    private final AdSession session;

    private VideoEvents(AdSession session) {
        this.session = session;
    }

    public static VideoEvents createVideoEvents(AdSession session) {
        return new VideoEvents(session);
    }

    public void loaded(VastProperties properties) {
        session.events.add("loaded " + properties);
    }

    public void start(float duration, float volume) {
        session.events.add("start " + duration + " " + volume);
    }

    public void firstQuartile() {
        session.events.add("firstQuartile");
    }

    public void midpoint() {
        session.events.add("midpoint");
    }

    public void thirdQuartile() {
        session.events.add("thirdQuartile");
    }

    public void complete() {
        session.events.add("complete");
    }

    public void pause() {
        session.events.add("pause");
    }

    public void resume() {
        session.events.add("resume");
    }

    public void skipped() {
        session.events.add("skip");
    }

    public void volumeChange(float volume) {
        session.events.add("volumeChange " + volume);
    }
}
