// Stand-in for the Google Mobile Ads SDK's formats.UnifiedNativeAdView, written from this
// project's AdMob native adapter: it keeps the asset views and the ad it is given; a click on an
// asset view is the ad's click, and the media view shows the ad's cover.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class UnifiedNativeAdView extends NativeAdView {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    /**
     * A click on any asset view that was set is the ad's click; the media view shows the cover.
     */
    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        for (View view : new View[] {headlineView, bodyView, callToActionView, iconView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeAd.adListener != null) {
                            nativeAd.adListener.onAdClicked();
                        }
                    }
                });
            }
        }
        if (mediaView != null && !nativeAd.getImages().isEmpty()) {
            ImageView cover = new ImageView(getContext());
            // Only the first image is shown; the real MediaView also plays the ad's video.
            cover.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            mediaView.removeAllViews();
            mediaView.addView(cover);
        }
    }
}
