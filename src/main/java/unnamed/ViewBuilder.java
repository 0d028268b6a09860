package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Builds a container that can take over a ViewGroup's children: a group of the same layout kind,
 * so the children's layout params keep their meaning.
 */
public final class ViewBuilder {
    private final Context context;

    public ViewBuilder(Context context) {
        this.context = context;
    }

    public ViewGroup createContainer(ViewGroup original) {
        // Subclasses match their base, so a custom LinearLayout yields a plain LinearLayout.
        if (original instanceof LinearLayout) {
            return new LinearLayout(context);
        }
        if (original instanceof RelativeLayout) {
            return new RelativeLayout(context);
        }
        // Any other kind of group falls back to a FrameLayout.
        return new FrameLayout(context);
    }

    public LayoutAdapter getLayoutAdapter(ViewGroup viewGroup) {
        if (viewGroup instanceof LinearLayout) {
            return new LayoutAdapter() {
                @Override
                public void copyLayout(ViewGroup from, ViewGroup to) {
                    super.copyLayout(from, to);
                    LinearLayout source = (LinearLayout) from;
                    LinearLayout target = (LinearLayout) to;
                    // Orientation and gravity are copied because they decide where the moved
                    // children go.
                    target.setOrientation(source.getOrientation());
                    target.setGravity(source.getGravity());
                }

                @Override
                public ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams params) {
                    // Only width and height carry over; weight, gravity and margins are dropped.
                    return new LinearLayout.LayoutParams(params.width, params.height);
                }
            };
        }
        if (viewGroup instanceof RelativeLayout) {
            return new LayoutAdapter() {
                @Override
                public void copyLayout(ViewGroup from, ViewGroup to) {
                    super.copyLayout(from, to);
                    ((RelativeLayout) to).setGravity(((RelativeLayout) from).getGravity());
                }

                @Override
                public ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams params) {
                    // Only width and height carry over; the relative rules and margins are
                    // dropped.
                    return new RelativeLayout.LayoutParams(params.width, params.height);
                }
            };
        }
        // The base adapter handles every other group kind.
        return new LayoutAdapter();
    }
}
