package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the views of a hierarchy by type.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The views under the group that are of none of the excluded types, descending only into the
     * groups that are of none of the noDescend types.
     */
    public static List<View> find(ViewGroup viewGroup, List<? extends Class<? extends View>> excluded, List<? extends Class<? extends View>> noDescend) {
        List<View> result = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Exclusion only skips the view itself; its children are still searched.
            if (!isAnyOf(child, excluded)) {
                result.add(child);
            }
            // A group can be both returned and descended into; parents come before their children.
            if (child instanceof ViewGroup && !isAnyOf(child, noDescend)) {
                result.addAll(find((ViewGroup) child, excluded, noDescend));
            }
        }
        return result;
    }

    private static boolean isAnyOf(View view, List<? extends Class<? extends View>> types) {
        for (Class<? extends View> type : types) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
