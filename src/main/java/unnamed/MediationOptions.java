package unnamed;

/**
 * The options of a native ad request: the config request sends them ("no"), and the native loader
 * collects at most getMaxAds ads.
 */
public interface MediationOptions {
    String getName();

    boolean getViewCountSetting();

    boolean getVisibilitySetting();

    /**
     * The native loader stops collecting once it holds this many ads.
     */
    int getMaxAds();
}
