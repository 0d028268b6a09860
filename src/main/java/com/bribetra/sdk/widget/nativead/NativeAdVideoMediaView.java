/*
 * Shows a native ad's video in a TextureView, with a dimmed placeholder image over it and a mute
 * button in the bottom-right corner. The constructor adds three children, each tagged with a role
 * number in MediaLayoutParams. onMeasure and onLayout size the view from a default 16:9 ratio and
 * a minimum height, then fit the video inside it once onPrepared reports the real ratio.
 * Visibility callbacks and clicks drive play() and pause(); a play request made before the player
 * reaches READY or PLAYING is held in playPending until onPrepared. The video comes either from a
 * remote URL through loadVideo or from a cached local file through onResourceCached, and attaching
 * or detaching the view starts or stops tracking and the player.
 */
package com.bribetra.sdk.widget.nativead;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.AdUnitRef;
import unnamed.Identifiers;
import unnamed.CacheResource;
import unnamed.ErrorReporter;
import unnamed.IdentityManager;
import unnamed.ImageSettings;
import unnamed.Logger;
import unnamed.NativeAdEntry;
import unnamed.NativeVideoSettings;
import unnamed.PlaceholderDrawable;
import unnamed.PlayerController;
import unnamed.PlayerControllerFactory;
import unnamed.PlayerException;
import unnamed.PlayerState;
import unnamed.ProxyPlayerController;
import unnamed.ResourceCacheManager;
import unnamed.SoundControl;
import unnamed.VideoEvent;
import unnamed.VideoEventType;
import unnamed.VisibilityTracker;

/**
 * One object receives its own clicks, player callbacks, visibility changes and cache outcomes.
 * Every handler except onError catches Throwable, logs it and reports it, so failures are not
 * thrown back to the caller.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class NativeAdVideoMediaView extends ViewGroup implements View.OnClickListener, PlayerController.Listener, VisibilityTracker.Listener, CacheResource.ResourceReadyListener {
    // minimum height in pixels
    private int minHeight;
    public ProxyPlayerController playerController = null;
    private SoundControl playerControls = null;

    public ResourceCacheManager resourceCacheManager = null;

    public ImageSettings imageSettings = null;

    private VisibilityTracker visibilityTracker = null;

    private View textureView = null;

    private View placeholderView = null;

    private View controlsView = null;

    private Identifiers cacheInfo = null;

    public NativeAdEntry nativeAd;

    public CacheResource videoResource;

    public NativeVideoSettings videoSettings = null;
    /**
     * Set true only after play() passes its visibility check, even if the start is still pending,
     * and set false by pause(); onClick toggles on this flag.
     */
    private boolean playing = false;
    // play was requested before the player was ready
    private boolean playPending = false;
    /**
     * aspectRatio sizes the view itself (16/9 is about 1.778), while videoAspectRatio stays 0
     * until onPrepared supplies the real video ratio.
     */
    private double aspectRatio = 16.0 / 9.0;
    private double videoAspectRatio = 0.0;

    public NativeAdVideoMediaView(Context context, NativeVideoSettings settings) {
        super(context);
        try {
            // The returned config is kept for onError, which reads its reportPlayerErrors flag.
            this.cacheInfo = IdentityManager.getInstance().getConfig(true, true);
            this.videoSettings = settings;
            // The minimum height is in density-independent pixels. For example, 180 dp on a
            // 2.0-density screen gives a minHeight of 360 px.
            this.minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, settings.minHeightDp, context.getResources().getDisplayMetrics());
            this.resourceCacheManager = ResourceCacheManager.getInstance();
            this.imageSettings = ImageSettings.getInstance();
            this.visibilityTracker = VisibilityTracker.getInstance(context);
            this.playerController = new ProxyPlayerController(getContext(), new PlayerControllerFactory());
            // This view registers as listener before any texture or URI is set, so it receives
            // onPrepared for the first source.
            this.playerController.addListener(this);
            this.playerControls = new SoundControl(context, this.playerController);
            this.playerControls.setMuted(settings.muted, true);
            TextureView textureView = new TextureView(context);
            // Role 1 is the video surface; it stays at 0x0 until a video ratio is known.
            textureView.setLayoutParams(new MediaLayoutParams(1));
            addView(textureView);
            this.playerController.setTextureView(textureView);
            this.textureView = textureView;
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(new PlaceholderDrawable(context));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new MediaLayoutParams(2));
            // An alpha of 170 out of 255 is about two-thirds opaque black, so the frame behind the
            // placeholder shows through dimmed while paused.
            imageView.setBackgroundColor(Color.argb(170, 0, 0, 0));
            addView(imageView);
            this.placeholderView = imageView;
            View controls = this.playerControls.getMuteButton();
            controls.setLayoutParams(new MediaLayoutParams(3));
            // The mute button stays hidden until play() shows it and pause() hides it again.
            controls.setVisibility(View.GONE);
            addView(controls);
            this.controlsView = controls;
            setBackgroundColor(Color.BLACK);
            setClickable(true);
            // The whole view is the click target, so a tap anywhere toggles playback.
            setOnClickListener(this);
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.init", th);
            ErrorReporter.report("NativeAdVideoMediaView.init", AdUnitRef.NATIVE, th);
        }
    }

    /**
     * The size passed to super is ignored, because onMeasure and onLayout read only the role.
     */
    static final class MediaLayoutParams extends ViewGroup.LayoutParams {

        // 1: video kept at its aspect ratio and centered, 2: fills the view, 3: bottom-right corner
        public int role;

        public MediaLayoutParams(int role) {
            super(0, 0);
            this.role = role;
        }
    }

    /**
     * Example with minHeight 360 and width EXACTLY 1080: UNSPECIFIED height gives max(360,
     * 1080/1.778=607) = 607; AT_MOST 500 caps that at 500; EXACTLY height with EXACTLY width keeps
     * both sizes as given.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int minHeight = this.minHeight;
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                width = (int) (minHeight * this.aspectRatio);
                height = minHeight;
            } else {
                height = Math.max(minHeight, (int) (width / this.aspectRatio));
            }
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                width = (int) (Math.min(minHeight, height) * this.aspectRatio);
                height = Math.min(minHeight, height);
            } else {
                height = Math.min(height, Math.max(minHeight, (int) (width / this.aspectRatio)));
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                width = (int) (this.aspectRatio * height);
            } else if (widthMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(width, (int) (this.aspectRatio * height));
            }
        }
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int role = ((MediaLayoutParams) child.getLayoutParams()).role;
            if (role == 1) {
                // Before onPrepared the ratio is 0, so the surface is measured at 0x0 and only the
                // placeholder fills the view.
                if (this.videoAspectRatio < 0.001d) {
                    child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                } else {
                    // The video fills the width first and switches to fitting the height if it
                    // would be too tall. For example, a 1080x607 view with a 4:3 video gives a
                    // height of 810, which is over 607, so the child becomes 809x607.
                    int childHeight = (int) Math.floor(width / this.videoAspectRatio);
                    int childWidth = width;
                    if (childHeight > height) {
                        childWidth = (int) Math.floor(height * this.videoAspectRatio);
                        childHeight = height;
                    }
                    child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
                }
            } else if (role == 2) {
                child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            } else if (role == 3) {
                // AT_MOST lets the mute button take its own size, up to the full view.
                child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // child coordinates are relative to this view, not to its parent
        right -= left;
        bottom -= top;
        left = 0;
        top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int role = ((MediaLayoutParams) child.getLayoutParams()).role;
            if (role == 1) {
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                // The offsets center the video. For example, (1080-809)/2 floors to 135, so the
                // box runs from 135 to 945: 810 wide, one pixel more than measured when the spare
                // space is odd.
                int offsetX = (int) Math.floor(((right - left) - measuredWidth) / 2.0d);
                int offsetY = (int) Math.floor(((bottom - top) - measuredHeight) / 2.0d);
                child.layout(left + offsetX, top + offsetY, right - offsetX, bottom - offsetY);
            } else if (role == 2) {
                child.layout(left, top, right, bottom);
            } else if (role == 3) {
                // The button's bottom-right corner sits on the view's bottom-right corner.
                child.layout(right - child.getMeasuredWidth(), bottom - child.getMeasuredHeight(), right, bottom);
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            this.visibilityTracker.addListener(this);
            // Tracking uses the same visibility ratio that play() checks, so autoplay and manual
            // play share one threshold.
            this.visibilityTracker.startTracking(this, this.videoSettings.visibilityRatio);
            // This runs on every attach, so a view that is detached, released and attached again
            // gets a fresh delegate.
            this.playerController.initDelegate(getContext());
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onAttachedToWindow", th);
            ErrorReporter.report("NativeAdVideoMediaView.onAttachedToWindow", th);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            this.visibilityTracker.stopTracking(this);
            this.visibilityTracker.removeListener(this);
            // Releasing the player on detach pairs with initDelegate in onAttachedToWindow.
            this.playerController.release();
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onDetachedFromWindow", th);
            ErrorReporter.report("NativeAdVideoMediaView.onDetachedFromWindow", th);
        }
    }

    /**
     * Streams straight from the resource's URL; onResourceCachingFailed uses this as its fallback.
     */
    public final void loadVideo(CacheResource cacheResource) {
        Uri uri = Uri.parse(cacheResource.url);
        this.playerController.setUri(uri);
    }

    private void play() {
        // If the view is below the visibility ratio, nothing changes: no flag, no child visibility
        // and no player call.
        if (VisibilityTracker.isVisible(this, this.videoSettings.visibilityRatio)) {
            this.playing = true;
            this.placeholderView.setVisibility(View.GONE);
            this.controlsView.setVisibility(View.VISIBLE);
            // Only a READY or PLAYING player accepts play(); any other state records the request
            // so onPrepared can start playback later.
            if (this.playerController.getState() == PlayerState.READY || this.playerController.getState() == PlayerState.PLAYING) {
                this.playerController.play();
                this.playPending = false;
            } else {
                this.playPending = true;
            }
        }
    }

    private void pause() {
        this.playing = false;
        this.placeholderView.setVisibility(View.VISIBLE);
        this.controlsView.setVisibility(View.GONE);
        // If the player is not ready yet, a pause cancels any pending start instead of calling the
        // player.
        if (this.playerController.getState() == PlayerState.READY || this.playerController.getState() == PlayerState.PLAYING) {
            this.playerController.pause();
        } else {
            this.playPending = false;
        }
    }

    @Override
    public final void onResourceCached(CacheResource cacheResource) {
        try {
            this.resourceCacheManager.touch(cacheResource);
            Uri uri = Uri.parse("file://" + cacheResource.cacheFile.getAbsolutePath());
            this.playerController.setUri(uri);
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onResourceCached", th);
            ErrorReporter.report("NativeAdVideoMediaView.onResourceCached", AdUnitRef.NATIVE, th);
        }
    }

    @Override
    public final void onResourceCachingFailed(CacheResource cacheResource) {
        try {
            (new Object[1])[0] = this.nativeAd.getTitle();
            // When caching fails, the video streams from its remote URL instead.
            loadVideo(cacheResource);
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onResourceCachingFailed", th);
            ErrorReporter.report("NativeAdVideoMediaView.onResourceCachingFailed", AdUnitRef.NATIVE, th);
        }
    }

    @Override
    public final void onPrepared(PlayerController playerController) {
        try {
            double videoWidth = playerController.getVideoWidth();
            int videoHeight = playerController.getVideoHeight();
            // Example: 1920/1080 = 1.7778. Relayout happens only when the ratio differs from the
            // stored one by more than 0.001, which avoids a layout pass when the same video is
            // prepared again.
            double ratio = videoWidth / videoHeight;
            if (ratio < this.videoAspectRatio - 0.001d || ratio > this.videoAspectRatio + 0.001d) {
                this.videoAspectRatio = ratio;
                requestLayout();
            }
            // A request that play() deferred now runs, because the player has just become ready.
            if (this.playPending) {
                play();
            }
            // Pending is cleared on every prepare, including when play() found the view no longer
            // visible.
            this.playPending = false;
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onPlayerReady", th);
            ErrorReporter.report("NativeAdVideoMediaView.onPlayerReady", th);
        }
    }

    @Override
    public final void onPlaying() {
        try {
            // A STARTED event is tracked on each onPlaying call, so resuming after a pause can
            // track it again.
            this.nativeAd.videoEventTracker.trackEvent(new VideoEvent(VideoEventType.STARTED));
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onPlayerPlaying", th);
            ErrorReporter.report("NativeAdVideoMediaView.onPlayerPlaying", th);
        }
    }

    @Override
    public final void onError(PlayerController playerController, PlayerException playerException) {
        // Reported only when the config enables it; the URL sent with the error is the ad's video
        // cover URL.
        if (this.cacheInfo.reportPlayerErrors) {
            ErrorReporter.reportPlaybackError(playerException, Uri.parse(this.nativeAd.getVideoCover().url), AdUnitRef.NATIVE, null, null);
        }
    }

    @Override
    public final void onCompleted(PlayerController playerController) {
        try {
            this.nativeAd.videoEventTracker.trackEvent(new VideoEvent(VideoEventType.COMPLETED));
            // pause() shows the placeholder and hides the mute button before the player is
            // stopped.
            pause();
            playerController.stop(false);
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onPlayerCompleted", th);
            ErrorReporter.report("NativeAdVideoMediaView.onPlayerCompleted", th);
        }
    }

    @Override
    public final void onVisibilityChanged(View view, boolean visible) {
        if (view == this) {
            try {
                // A visible view starts only when autoPlay is set; becoming hidden always pauses,
                // whatever the setting.
                if (this.videoSettings.autoPlay && visible) {
                    play();
                } else if (!visible) {
                    pause();
                }
            } catch (Throwable th) {
                Logger.error("NativeAdVideoMediaView.onVisibilityChanged", th);
                ErrorReporter.report("NativeAdVideoMediaView.onVisibilityChanged", th);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        try {
            // Toggles on the playing flag, so a tap during a pending start counts as playing and
            // pauses.
            if (this.playing) {
                pause();
            } else {
                play();
            }
        } catch (Throwable th) {
            Logger.error("NativeAdVideoMediaView.onClick", th);
            ErrorReporter.report("NativeAdVideoMediaView.onClick", th);
        }
    }
}
