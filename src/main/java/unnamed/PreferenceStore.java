package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences in the app's context.
 */
public final class PreferenceStore {
    private static final String PREFERENCES = "com.bribetra.sdk";

    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences() {
        // ContextHolder must hold a context before the first call. MODE_PRIVATE keeps the file to
        // the app.
        return ContextHolder.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
