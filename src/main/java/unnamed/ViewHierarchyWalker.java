package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Visits every view under a group (the group itself excluded) that is an instance of one of the
 * given types.
 */
public final class ViewHierarchyWalker {

    private ViewHierarchyWalker() {
    }

    /**
     * Visits depth first, each view before its own children.
     */
    public static void forEachView(ViewGroup viewGroup, List<Class<? extends View>> types, ViewVisitor visitor) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            for (Class<? extends View> type : types) {
                if (type.isInstance(child)) {
                    visitor.visit(child);
                    // The break visits a view once even when it matches several types.
                    break;
                }
            }
            // Matched groups are still descended into.
            if (child instanceof ViewGroup) {
                forEachView((ViewGroup) child, types, visitor);
            }
        }
    }

    public interface ViewVisitor {
        void visit(View view);
    }
}
