package unnamed;

/**
 * The SDK's display settings for the standalone interstitial.
 */
public class SecondaryTask {
    /**
     * Defaults to shown.
     */
    private boolean privacyViewEnabled = true;

    public boolean isPrivacyViewEnabled() {
        return privacyViewEnabled;
    }
}
