package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.widget.nativead.NativeAdImageView;
import com.bribetra.sdk.widget.nativead.NativeAdVideoMediaView;

import unnamed.CacheResource;
import unnamed.ImageViewOptions;
import unnamed.NativeAd;
import unnamed.NativeAdEntry;
import unnamed.NativeVideoSettings;
import unnamed.ViewOptions;

/**
 * The place of a native ad's cover in an app's layout. It shows the network's own media view
 * when the ad's adapter gives one, else the ad's video or its cover image.
 */
public class NativeAdMediaView extends NativeAdPartView {

    public NativeAdMediaView(Context context) {
        super(context);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(NativeAdEntry entry, ViewGroup.LayoutParams params) {
        ViewOptions options = new ViewOptions();
        // The options put no limit on the adapter's view. The layout params passed along decide
        // its size.
        options.maxWidth = Integer.MAX_VALUE;
        options.maxHeight = Integer.MAX_VALUE;
        View view = entry.parent.createViewWithParams(getContext(), entry, options, params);
        if (view == null) {
            // An entry with a video cover gets the video view. Any other entry gets its COVER
            // image.
            view = entry.getVideoCover() != null ? createVideoView(entry) : createImageView(entry);
        }
        return view;
    }

    private View createVideoView(NativeAdEntry entry) {
        NativeAdVideoMediaView videoView = new NativeAdVideoMediaView(getContext(), new NativeVideoSettings());
        videoView.nativeAd = entry;
        // The video is fetched through the resource cache. The view is told when it is ready and
        // keeps the resource the cache returns.
        CacheResource resource = videoView.imageSettings.createVideoRequest(entry.getVideoCover());
        resource.readyListener = videoView;
        videoView.videoResource = videoView.resourceCacheManager.getResource(resource);
        return videoView;
    }

    private View createImageView(NativeAdEntry entry) {
        NativeAdImageView imageView = new NativeAdImageView(getContext(), NativeAd.NativeAdImage.ImageType.COVER, new ImageViewOptions());
        imageView.bindAd(entry);
        return imageView;
    }
}
