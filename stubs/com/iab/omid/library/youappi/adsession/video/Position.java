// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession.video;

/**
 * Where a video plays.
 */
public enum Position {
    /**
     * Only STANDALONE here; OMID's Position also has PREROLL, MIDROLL and POSTROLL.
     */
    STANDALONE
}
