package unnamed;

/**
 * The ad formats, under the values that the server config and the reports use.
 */
public enum AdUnitRef {

    /**
     * Each value equals its constant's name.
     */
    BANNER("BANNER"),
    INTERSTITIAL("INTERSTITIAL"),
    REWARDED("REWARDED"),
    NATIVE("NATIVE");

    public final String value;

    AdUnitRef(String value) {
        this.value = value;
    }

    /**
     * An unknown value throws IllegalStateException, which Identifiers.fromJson catches to skip
     * that key.
     */
    public static AdUnitRef fromValue(String value) {
        // Matching is exact and case-sensitive, so "banner" does not match BANNER.
        for (AdUnitRef ref : values()) {
            if (ref.value.equals(value)) {
                return ref;
            }
        }
        throw new IllegalStateException(value + " is not a valid ad unit.");
    }
}
