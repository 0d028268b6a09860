// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession.video;

import com.iab.omid.library.youappi.adsession.AdSession;

/**
 * Sends a session's video events; each one is added, with what it carries, to the session's
 * events.
 */
public final class c {
    private final AdSession session;

    private c(AdSession session) {
        this.session = session;
    }

    public static c a(AdSession session) {
        return new c(session);
    }

    public void a(VastProperties properties) {
        session.events.add("loaded " + properties);
    }

    public void a(float duration, float volume) {
        session.events.add("start " + duration + " " + volume);
    }

    public void a() {
        session.events.add("firstQuartile");
    }

    public void b() {
        session.events.add("midpoint");
    }

    public void c() {
        session.events.add("thirdQuartile");
    }

    public void d() {
        session.events.add("complete");
    }

    public void e() {
        session.events.add("pause");
    }

    public void f() {
        session.events.add("resume");
    }

    public void g() {
        session.events.add("skip");
    }

    public void a(float volume) {
        session.events.add("volumeChange " + volume);
    }
}
