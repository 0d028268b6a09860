package unnamed;

/**
 * The app key that the app sets for the SDK, and the SDK's own package name.
 */
public final class SdkUtils {
    /**
     * Volatile, so a key set on one thread is seen by the others. It stays null until setAppKey
     * runs.
     */
    private static volatile String appKey;

    private SdkUtils() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * The config that the Core library starts with: the app's key.
     */
    public static String buildConfig() {
        // The same value as getAppKey, so null before the key is set.
        return appKey;
    }

    public static String getSdkPackageName() {
        return "com.bribetra.sdk";
    }
}
