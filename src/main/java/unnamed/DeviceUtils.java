package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

/**
 * The device's web user agent, and the advertising info kept between runs.
 */
public final class DeviceUtils {
    private static final String PREFERENCES = "com.bribetra.sdk.device";
    /**
     * Read once and then kept for the life of the process; later contexts do not change it.
     */
    private static String userAgent;

    private DeviceUtils() {
    }

    public static synchronized String getUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        return userAgent;
    }

    public static void saveAdvertisingInfo(Context context, TimedValue info) {
        preferences(context).edit()
                .putString("token", info.token)
                .putBoolean("accepted", info.accepted)
                .putLong("createdAt", info.getCreatedAt())
                .apply();
    }

    /**
     * Never null: with nothing stored, the value has no token and is not valid.
     */
    public static TimedValue loadAdvertisingInfo(Context context) {
        SharedPreferences prefs = preferences(context);
        // With nothing saved, the token is null, accepted is false and createdAt is 0.
        return new TimedValue(prefs.getString("token", null), prefs.getBoolean("accepted", false),
                prefs.getLong("createdAt", 0L));
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
