package unnamed;

/**
 * The ad formats that the ad registry keeps units for.
 */
public final class AdFormats {
    /**
     * Holds only the enum; it has no instances.
     */
    private AdFormats() {
    }

    public enum AdType {
        RewardedVideo,
        Interstitial,
        Banner
    }
}
