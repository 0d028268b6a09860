package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for the IronSource SDK's logger manager: writes each message to the Android log under
 * its category, at the level given (0 verbose ... 3 error).
 */
public final class AdLogger {
    private static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
    }

    public static AdLogger getInstance() {
        return INSTANCE;
    }

    public void log(LogTypes.LogCategory category, String message, int level) {
        Log.println(Log.VERBOSE + Math.max(0, Math.min(level, 4)), "IronSource " + category, message);
    }
}
