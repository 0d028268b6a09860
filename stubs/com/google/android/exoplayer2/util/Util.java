// Stand-in for ExoPlayer 2's utilities; ExoPlayer2PlayerController builds its HTTP user agent with
// getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Only the name is returned here; the real method adds the app, Android and ExoPlayer
        // versions.
        return applicationName;
    }
}
