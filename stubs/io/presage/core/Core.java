// Stand-in for Ogury's Core library (io.presage.core.Core), written from DataManager: it keeps
// the context and config it was initialized with.
package io.presage.core;

import android.content.Context;

public final class Core {
    private static Context context;
    private static String config;

    private Core() {
    }

    public static synchronized void initialize(Context ctx, String cfg) {
        context = ctx.getApplicationContext();
        config = cfg;
    }
}
