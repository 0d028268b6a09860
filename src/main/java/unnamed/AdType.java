/*
 * Ad placement kinds, with a lowercase name that ignores the device locale.
 */
package unnamed;

import java.util.Locale;

public enum AdType {
    INLINE,
    INTERSTITIAL;

    String lowerName() {
        return toString().toLowerCase(Locale.US);
    }
}
