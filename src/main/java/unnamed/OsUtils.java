package unnamed;

import android.os.Build;

/**
 * Checks that the device runs an Android version that the SDK supports.
 */
public final class OsUtils {
    /** Android 2.1, Eclair. */
    static final int MIN_SDK = 7;

    private OsUtils() {
    }

    /**
     * Throws UnsupportedOsVersionException when the device's API level is below MIN_SDK, 7.
     */
    public static void checkInitialized() throws UnsupportedOsVersionException {
        if (Build.VERSION.SDK_INT < MIN_SDK) {
            throw new UnsupportedOsVersionException();
        }
    }

    public static String getOsName() {
        return "Android";
    }
}
