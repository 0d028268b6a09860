// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi;

import android.content.Context;

/**
 * The SDK's entry: its version, whether it is active, and its activation.
 */
public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static String getVersion() {
        // Fixed text here; the real SDK returns its version.
        return "stand-in";
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean activateWithOmidApiVersion(String version, Context context) {
        active = true;
        return true;
    }
}
