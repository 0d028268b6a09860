// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd, written from this project's AdMob
// native adapter: its texts are the ad unit id; when the ad unit id is an http(s) URL, its icon
// and image are the PNGs "icon.png" and "cover.png" under it, downloaded and decoded as the ad is
// made (one that cannot be had is left out).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String adUnitId;
    private final VideoController videoController = new VideoController();
    private final Image icon;
    private final List<Image> images = new ArrayList<>();

    /** The listener of the loader that loaded the ad; it hears the ad's clicks. */
    public AdListener adListener;

    /**
     * Downloads the images, so it is made off the main thread.
     */
    public UnifiedNativeAd(Context context, String adUnitId) {
        // The SDK's UnifiedNativeAd is abstract and made by its loader; here callers build it from
        // an ad unit id.
        this.adUnitId = adUnitId;
        this.icon = image(context, "icon.png");
        Image cover = image(context, "cover.png");
        if (cover != null) {
            images.add(cover);
        }
    }

    public String getHeadline() {
        // Every text is the ad unit id, not text served by a network.
        return adUnitId;
    }

    public String getBody() {
        return adUnitId;
    }

    public String getCallToAction() {
        return adUnitId;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
        // The stand-in's ad holds nothing to release.
    }

    private Image image(Context context, String name) {
        if (!adUnitId.startsWith("http://") && !adUnitId.startsWith("https://")) {
            return null;
        }
        final Uri uri = Uri.parse(adUnitId.endsWith("/") ? adUnitId + name : adUnitId + "/" + name);
        final Drawable drawable;
        try (InputStream in = new URL(uri.toString()).openStream()) {
            drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
        return new Image() {
            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }
}
