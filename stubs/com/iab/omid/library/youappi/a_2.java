// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi;

import android.content.Context;

/**
 * The SDK's entry: its version, whether it is active, and its activation.
 */
public final class a_2 {
    private static boolean active;

    private a_2() {
    }

    public static String a() {
        return "stand-in";
    }

    public static boolean b() {
        return active;
    }

    public static boolean a(String version, Context context) {
        active = true;
        return true;
    }
}
