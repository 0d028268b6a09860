package unnamed;

import android.content.Context;

/**
 * The height check of an auto-sized banner: a network's view may be at most as high as a
 * BANNER_AUTO banner on this screen, 90dp on screens at least 720dp wide and 50dp otherwise.
 * A height given as MATCH_PARENT or WRAP_CONTENT passes.
 */
public final class AdSizeChecker {

    private AdSizeChecker() {
    }

    public static boolean check(Context context, int heightPx, String networkName) {
        // E.g. an 800dp wide screen allows 90dp and a 360dp wide one allows 50dp, both turned into
        // px.
        int maxHeightPx = DisplayUtils.dpToPx(context, DisplayUtils.getScreenWidthDp(context) >= 720.0 ? 90 : 50);
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so they always pass.
        if (heightPx > maxHeightPx) {
            Logger.warn("Banner of network '%s' is %d px high, more than the %d px of an auto-sized banner.", networkName, heightPx, maxHeightPx);
            return false;
        }
        return true;
    }
}
