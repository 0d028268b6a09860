package unnamed;

import android.content.Context;

/**
 * The SDK's process-wide state that its Activities reach from their context.
 */
public final class SdkCore {
    private static SdkCore instance;

    private final SecondaryTask settings = new SecondaryTask();

    private SdkCore() {
    }

    /**
     * Every context gets the same instance, created on the first call under the class lock.
     */
    public static synchronized SdkCore from(Context context) {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public SecondaryTask getSettings() {
        return settings;
    }
}
