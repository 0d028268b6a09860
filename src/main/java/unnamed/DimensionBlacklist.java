package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The dimensions that the config request reports as blacklisted ("p"). Nothing on the device
 * blacklists one, so the list is empty and "p" is not sent.
 */
public final class DimensionBlacklist {

    private DimensionBlacklist() {
    }

    public static List<String> get(Context context) {
        // A new list on each call, so a caller may change it without affecting others.
        return new ArrayList<>();
    }
}
