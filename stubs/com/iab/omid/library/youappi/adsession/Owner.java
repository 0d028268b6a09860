// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

/**
 * Who owns an event.
 */
public enum Owner {
    /**
     * Only NATIVE and NONE here; OMID's Owner also has JAVASCRIPT.
     */
    NATIVE,
    NONE
}
