package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * What a kind of ViewGroup needs so that a container can stand in for it: its layout settings
 * (padding here, more for some kinds), and layout params for a child that fills it as it is sized.
 */
public class LayoutAdapter {

    public void copyLayout(ViewGroup from, ViewGroup to) {
        // Only padding is copied here; kinds with more settings need more than this.
        to.setPadding(from.getPaddingLeft(), from.getPaddingTop(), from.getPaddingRight(), from.getPaddingBottom());
    }

    public ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams params) {
        // Only width and height carry over; margins and other fields of the source params are
        // dropped.
        return new FrameLayout.LayoutParams(params.width, params.height);
    }
}
