package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AdUnitRef;
import unnamed.ErrorReporter;
import unnamed.Logger;
import unnamed.NativeAd;
import unnamed.NativeAdEntry;

/**
 * The place of one part of a native ad (icon, cover, AdChoices) in an app's layout: it holds the
 * view that its subclass makes for the ad.
 */
public abstract class NativeAdPartView extends FrameLayout {

    public NativeAdPartView(Context context) {
        super(context);
    }

    public NativeAdPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call before linking the ad to the layout; null or a destroyed ad leaves the view empty.
     */
    public void setNativeAd(NativeAd nativeAd) {
        // The tag carries the subclass name, so logs and reports show which part failed.
        String tag = getClass().getSimpleName() + ".setNativeAd";
        try {
            // The old view goes first, so a new ad, null or a destroyed ad never leaves the
            // previous ad's view in place.
            removeAllViews();
            if (!(nativeAd instanceof NativeAdEntry) || ((NativeAdEntry) nativeAd).destroyed) {
                return;
            }
            // The same params go to createView and to addView, so the adapter's view gets the
            // sizes it was made for.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(createView((NativeAdEntry) nativeAd, params), params);
        } catch (Throwable t) {
            // Any error, the subclass's too, is logged and reported and never thrown. A failed
            // createView leaves the view empty.
            Logger.error(tag, t);
            ErrorReporter.report(tag, AdUnitRef.NATIVE, t);
        }
    }

    protected abstract View createView(NativeAdEntry entry, ViewGroup.LayoutParams params);
}
