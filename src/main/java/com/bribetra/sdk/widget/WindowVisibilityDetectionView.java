/*
 * Measures as zero by zero and follows its window's visibility through attach, detach and
 * window-visibility callbacks, storing the last value and telling the listener only when that
 * value changes. Each callback catches any Throwable, then logs and reports it, so a failing
 * listener does not propagate into the view system. isVisible lets the listener read the new
 * state, since the callback carries no argument.
 */
package com.bribetra.sdk.widget;

import android.content.Context;
import android.view.View;

import unnamed.AdUnitRef;
import unnamed.ErrorReporter;
import unnamed.Logger;

/**
 * Zero-sized view that reports changes of its window's visibility to a listener
 */
@SuppressWarnings("unused")
public final class WindowVisibilityDetectionView extends View {

    /**
     * Starts as GONE, so a first attach to a visible window counts as a change and notifies the
     * listener, while an attach to a GONE window does not.
     */
    private int windowVisibility = View.GONE;

    /**
     * While null, changes are still recorded but no one is notified.
     */
    public VisibilityListener listener = null;

    public WindowVisibilityDetectionView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            this.setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        } catch (Throwable t) {
            Logger.error("WindowVisibilityDetectionView.onMeasure", t);
            ErrorReporter.report("WindowVisibilityDetectionView.onMeasure", AdUnitRef.NATIVE, t);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            this.updateVisibility(this.getWindowVisibility());
        } catch (Throwable t) {
            Logger.error("WindowVisibilityDetectionView.onAttachedToWindow", t);
            ErrorReporter.report("WindowVisibilityDetectionView.onAttachedToWindow", AdUnitRef.NATIVE, t);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Detaching is treated as the window becoming GONE, whatever its real state.
            this.updateVisibility(View.GONE);
        } catch (Throwable t) {
            Logger.error("WindowVisibilityDetectionView.onDetachedFromWindow", t);
            ErrorReporter.report("WindowVisibilityDetectionView.onDetachedFromWindow", AdUnitRef.NATIVE, t);
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        try {
            this.updateVisibility(visibility);
        } catch (Throwable t) {
            Logger.error("WindowVisibilityDetectionView.onWindowVisibilityChanged", t);
            ErrorReporter.report("WindowVisibilityDetectionView.onWindowVisibilityChanged", AdUnitRef.NATIVE, t);
        }
    }

    private void updateVisibility(int visibility) {
        // Repeated reports of the same visibility are ignored, so the listener fires once per
        // actual change.
        if (visibility != windowVisibility) {
            windowVisibility = visibility;
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }
    }

    public final boolean isVisible() {
        // INVISIBLE and GONE both count as not visible.
        return (windowVisibility == View.VISIBLE);
    }

    public interface VisibilityListener {
        void onVisibilityChanged();
    }

}
