// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

/**
 * Sends a session's impression.
 */
public final class a_2 {
    private final AdSession session;

    private a_2(AdSession session) {
        this.session = session;
    }

    public static a_2 a(AdSession session) {
        return new a_2(session);
    }

    public void a() {
        session.events.add("impression");
    }
}
