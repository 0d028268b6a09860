/*
 * Process-wide holder that creates its ConfigData the first time getSettings is called.
 * hasSettings reports whether that has happened without creating anything. Both the instance and
 * the settings use double-checked creation on volatile fields.
 */
package unnamed;

public class SettingsHolder {

    private static volatile SettingsHolder instance;

    private volatile ConfigData settings = null;

    public static SettingsHolder getInstance() {
        if (instance == null) {
            synchronized (SettingsHolder.class) {
                if (instance == null) {
                    instance = new SettingsHolder();
                }
            }
        }
        return instance;
    }

    public final boolean hasSettings() {
        return settings != null;
    }

    public final ConfigData getSettings() {
        if (settings == null) {
            // Locking on the holder means racing first callers share a single ConfigData.
            synchronized (this) {
                if (settings == null) {
                    settings = new ConfigData();
                }
            }
        }
        return settings;
    }
}
