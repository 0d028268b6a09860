package com.bribetra.sdk.widget.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import unnamed.ErrorReporter;
import unnamed.ImageLoader;
import unnamed.ImageViewOptions;
import unnamed.Logger;
import unnamed.NativeAd;
import unnamed.NativeAdEntry;

/**
 * ImageView that shows the cover or the icon image of the native ad it is bound to and forwards
 * clicks to that ad.
 */
@SuppressLint("AppCompatCustomView")
public final class NativeAdImageView extends ImageView implements View.OnClickListener {

    // Entry
    private NativeAd.NativeAdImage.ImageType imageType = null;
    private NativeAdEntry currentAd = null;

    /**
     * Max width and height are applied only when the options set them. A failure during setup is
     * logged and reported, and the view is still created.
     */
    public NativeAdImageView(Context context, NativeAd.NativeAdImage.ImageType imageType, ImageViewOptions options) {
        super(context);

        this.imageType = imageType;

        try {
            // Handle touches with click listener
            this.setOnClickListener(this);
            // Image properties
            if (options.maxHeight != null) {
                this.setMaxHeight(options.maxHeight);
            }

            if (options.maxWidth != null) {
                this.setMaxWidth(options.maxWidth);
            }

            this.setScaleType(options.scaleType);
            this.setAdjustViewBounds(options.adjustViewBounds);
        } catch (Throwable t) {
            Logger.error("NativeAdImageView.init", t);
            ErrorReporter.report("NativeAdImageView.init", t);
        }
    }

    // Ad manipulation ===========================================================

    /**
     * Bind this ImageView to an ad and load the ad's cover or icon image into it.
     */
    public final void bindAd(NativeAd ad) {
        // Check it is not our current Ad
        if (ad == currentAd) {
            return;
        }

        // Forget whatever Ad we were bound to
        this.clearAd();

        if (ad != null && ad instanceof NativeAdEntry) {
            this.currentAd = (NativeAdEntry) ad;
            // With an imageType other than COVER or ICON, the ad is bound but no image is loaded.
            if (this.imageType == NativeAd.NativeAdImage.ImageType.COVER) {
                ImageLoader.getInstance().load(NativeAdImageView.this, ad.getCoverImage());
            } else if (this.imageType == NativeAd.NativeAdImage.ImageType.ICON) {
                ImageLoader.getInstance().load(NativeAdImageView.this, ad.getIcon());
            }
        }
    }

    private void clearAd() {
        this.currentAd = null;
        this.setImageDrawable(null);
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while no ad is bound.
        if (this.currentAd != null) {
            this.currentAd.clickHandler.performClick(this.getContext());
        }
    }

}
