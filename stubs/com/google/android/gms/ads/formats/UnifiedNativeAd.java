// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd, written from this project's AdMob
// native adapter: its texts are the ad unit id; when the ad unit id is an http(s) URL, its icon
// and image are "icon.png" and "cover.png" under it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String adUnitId;
    private final VideoController videoController = new VideoController();
    private boolean destroyed;

    /** The listener of the loader that loaded the ad; it hears the ad's clicks. */
    public AdListener adListener;

    public UnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return adUnitId;
    }

    public String getBody() {
        return adUnitId;
    }

    public String getCallToAction() {
        return adUnitId;
    }

    public Image getIcon() {
        return image("icon.png");
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        Image cover = image("cover.png");
        if (cover != null) {
            images.add(cover);
        }
        return images;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private Image image(String name) {
        if (!adUnitId.startsWith("http://") && !adUnitId.startsWith("https://")) {
            return null;
        }
        final Uri uri = Uri.parse(adUnitId.endsWith("/") ? adUnitId + name : adUnitId + "/" + name);
        return new Image() {
            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0);
            }
        };
    }
}
