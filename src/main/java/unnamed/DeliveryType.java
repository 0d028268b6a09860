package unnamed;

import java.util.Locale;

/**
 * VAST MediaFile delivery: streamed from its URL or downloaded before playback.
 */
public enum DeliveryType {
    STREAMING,
    PROGRESSIVE;

    /**
     * Case-insensitive; null or an unknown value returns null.
     */
    public static DeliveryType fromString(String value) {
        if (value == null) {
            return null;
        }
        // Trimming accepts surrounding whitespace; Locale.US keeps upper-casing stable in locales
        // such as Turkish, where "i" upper-cases differently.
        String name = value.trim().toUpperCase(Locale.US);
        for (DeliveryType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
