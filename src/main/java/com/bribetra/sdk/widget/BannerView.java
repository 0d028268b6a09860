package com.bribetra.sdk.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.IOException;

import unnamed.AdData;
import unnamed.BannerSize;
import unnamed.ClickTracker;
import unnamed.ErrorReporter;
import unnamed.ImpressionTracker;
import unnamed.Logger;
import unnamed.MraidState;
import unnamed.PlayerSettings;
import unnamed.WebViewManager;

/**
 * Shows the markup of an RTB banner in a WebView with the MRAID bridge. The first layout makes the
 * impression; an open or playVideo call of the page right after a touch of the user is a click,
 * which clickTracker tells its callback, and is run in an outside app.
 */
public final class BannerView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImpressionTracker impressionTracker;
    public final ClickTracker clickTracker;
    private final WebViewManager webViewManager;

    private final WebViewManager.Callbacks webViewCallbacks = new WebViewManager.Callbacks() {
        @Override
        public final void onOpen(Uri uri) {
            BannerView.this.start(new Intent(Intent.ACTION_VIEW, uri));
        }

        @Override
        public final void onPlayVideo(Uri url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(url, "video/*");
            BannerView.this.start(intent);
        }

        @Override
        public final void onClose() {
            // a banner has no close
        }
    };

    public BannerView(Context context, BannerSize size, AdData adData, PlayerSettings config) {
        super(context);
        WebView webView = new WebView(context);
        this.webViewManager = new WebViewManager(context, adData, config);
        // Set before the WebView is attached and loaded, so no page call arrives before the
        // callbacks exist.
        this.webViewManager.callbacks = this.webViewCallbacks;
        this.webViewManager.setWebView(webView);
        this.clickTracker = new ClickTracker(adData, config, null);
        // Touches feed clickTracker, so start can tell a page call that follows a user touch.
        webView.setOnTouchListener(this.clickTracker);
        this.clickTracker.start();
        this.impressionTracker = new ImpressionTracker(this, adData);
        this.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A load failure is logged and reported; no exception leaves the constructor and the view
        // is still built.
        try {
            this.webViewManager.load();
        } catch (IOException e) {
            Logger.error("BannerView: cannot show the ad", e);
            ErrorReporter.report("BannerView", adData, e);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener lives only while the view is attached, which stops layout callbacks to a
        // detached view.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * As in HtmlInterstitialActivity: the first layout with a size sends the MRAID properties, the
     * DEFAULT state and ready, and makes the impression.
     */
    @Override
    public final void onGlobalLayout() {
        // A zero-size layout does not count as the first one, so the MRAID setup waits for a real
        // size.
        if (this.getWidth() == 0 || this.getHeight() == 0) {
            return;
        }
        // Read before updateSizes, so the setup below runs only while the recorded size is still
        // 0x0.
        boolean first = this.webViewManager.currentSize.x == 0 && this.webViewManager.currentSize.y == 0;
        this.webViewManager.updateSizes();
        // Viewability is refreshed on every layout, not just the first.
        this.webViewManager.setViewable(this.isShown());
        if (first) {
            this.webViewManager.initProperties();
            this.webViewManager.setState(MraidState.DEFAULT);
            this.webViewManager.fireReady();
            this.impressionTracker.track();
        }
    }

    private void start(Intent intent) {
        // A page call with no touch before it starts nothing.
        if (!this.clickTracker.consume()) {
            Logger.warn("MRAID call without a user touch ignored: %s", intent.getData());
            return;
        }
        if (!(this.getContext() instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            this.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("No activity for %s", intent.getData());
        }
    }
}
