package unnamed;

import android.view.ViewGroup;

/**
 * The width and height of layout params; without params a view fills its parent.
 */
public final class LayoutParamsUtils {

    private LayoutParamsUtils() {
    }

    public static int getWidth(ViewGroup.LayoutParams params) {
        // MATCH_PARENT is -1, so missing params read as filling the parent, not as 0 pixels.
        return params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int getHeight(ViewGroup.LayoutParams params) {
        return params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
