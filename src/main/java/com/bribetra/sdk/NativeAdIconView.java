package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bribetra.sdk.widget.nativead.NativeAdImageView;

import unnamed.AdUnitRef;
import unnamed.ErrorReporter;
import unnamed.ImageViewOptions;
import unnamed.Logger;
import unnamed.NativeAd;
import unnamed.NativeAdEntry;

/**
 * The place of a native ad's icon in an app's layout. It shows the network's own icon view when
 * the ad's adapter gives one, else the ad's icon image.
 */
public class NativeAdIconView extends FrameLayout {

    public NativeAdIconView(Context context) {
        super(context);
    }

    public NativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call before linking the ad to the layout; null or a destroyed ad leaves the view empty.
     */
    public void setNativeAd(NativeAd nativeAd) {
        try {
            removeAllViews();
            if (!(nativeAd instanceof NativeAdEntry) || ((NativeAdEntry) nativeAd).destroyed) {
                return;
            }
            NativeAdEntry entry = (NativeAdEntry) nativeAd;
            View view = entry.parent.createView(getContext(), entry);
            if (view == null) {
                NativeAdImageView imageView = new NativeAdImageView(getContext(), NativeAd.NativeAdImage.ImageType.ICON, new ImageViewOptions());
                imageView.bindAd(entry);
                view = imageView;
            }
            addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
            Logger.error("NativeAdIconView.setNativeAd", t);
            ErrorReporter.report("NativeAdIconView.setNativeAd", AdUnitRef.NATIVE, t);
        }
    }
}
