// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

/**
 * Sends a session's impression.
 */
public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.events.add("impression");
    }
}
