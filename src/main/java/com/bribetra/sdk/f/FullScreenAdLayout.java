package com.bribetra.sdk.f;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Layout of a full-screen ad: the ad content as first child, centered and kept at its aspect ratio
 * when one is set, and a close button above everything else, hidden until setCloseButtonVisible(true).
 */
public final class FullScreenAdLayout extends FrameLayout {

    private ImageButton closeButton;
    private Double aspectRatio = null;

    public FullScreenAdLayout(Context context) {
        super(context);
        this.setBackgroundColor(Color.BLACK);
        this.closeButton = new ImageButton(context);
        this.closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        // GONE rather than INVISIBLE, so the hidden button takes no space when the layout is
        // measured.
        this.closeButton.setVisibility(View.GONE);
        this.addView(this.closeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    public final ImageButton getCloseButton() {
        return this.closeButton;
    }

    /**
     * Shows or hides the close button.
     */
    public final void setCloseButtonVisible(boolean visible) {
        this.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Width over height of the content; null lets the content use its own layout params.
     */
    public final void setAspectRatio(Double ratio) {
        this.aspectRatio = ratio;
        // Asks for a new layout pass so onMeasure applies the new ratio.
        this.requestLayout();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null, zero or negative ratio leaves the child's layout params untouched. The box is
        // only applied while a second child sits beside the close button.
        if (this.aspectRatio != null && this.aspectRatio > 0 && this.getChildCount() > 1) {
            // The largest box of the ratio that fits, for example 1.78 in 1080x1920 gives
            // 1080x607.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // A spec with size 0, as an UNSPECIFIED one may carry, gives no box, so the params
            // stay as they are.
            if (width > 0 && height > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
                // Wider than the ratio: the height fills and the width shrinks. For example, 1.5
                // in 1920x1080 gives 1620x1080.
                if (width / (double) height > this.aspectRatio) {
                    params.height = height;
                    params.width = (int) Math.round(height * this.aspectRatio);
                } else {
                    params.width = width;
                    params.height = (int) Math.round(width / this.aspectRatio);
                }
                params.gravity = Gravity.CENTER;
            }
        }
        // Must come after the params change, so this same pass already measures the content at its
        // new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
