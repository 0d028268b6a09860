package unnamed;

public class ConfigHolder {
    private static ConfigHolder instance;
    public LegacyAdListener callback = null;

    /**
     * Double-checked lazy init without volatile on instance.
     */
    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }
}
