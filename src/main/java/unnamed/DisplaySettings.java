package unnamed;

/**
 * The SDK's display settings for the standalone interstitial.
 */
public class DisplaySettings {
    private boolean privacyViewEnabled = true;

    public boolean isPrivacyViewEnabled() {
        return privacyViewEnabled;
    }
}
