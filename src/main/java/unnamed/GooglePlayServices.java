package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The Google Play services app that the Google networks' SDK runs on.
 */
public final class GooglePlayServices {

    private GooglePlayServices() {
    }

    /**
     * The installed version code of Google Play services, or null when it is not installed.
     */
    public static Integer getVersionCode(Context context) {
        try {
            // Null rather than 0 when the package is missing, so callers can tell an absent app
            // from any version.
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
