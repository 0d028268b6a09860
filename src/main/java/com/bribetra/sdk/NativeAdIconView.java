package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.widget.nativead.NativeAdImageView;

import unnamed.ImageViewOptions;
import unnamed.NativeAd;
import unnamed.NativeAdEntry;

/**
 * The place of a native ad's icon in an app's layout. It shows the network's own icon view when
 * the ad's adapter gives one, else the ad's icon image.
 */
public class NativeAdIconView extends NativeAdPartView {

    public NativeAdIconView(Context context) {
        super(context);
    }

    public NativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(NativeAdEntry entry, ViewGroup.LayoutParams params) {
        // Null from the adapter means it has no icon view. The SDK's image view then draws the
        // entry's ICON image.
        View view = entry.parent.createView(getContext(), entry);
        if (view == null) {
            NativeAdImageView imageView = new NativeAdImageView(getContext(), NativeAd.NativeAdImage.ImageType.ICON, new ImageViewOptions());
            // The image view reads its image from the bound entry.
            imageView.bindAd(entry);
            view = imageView;
        }
        return view;
    }
}
