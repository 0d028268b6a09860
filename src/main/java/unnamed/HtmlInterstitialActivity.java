/*
 * Renders an HTML interstitial. createContentView builds a WebView and hands it to a
 * WebViewManager, which loads the ad and reports state changes to a ResourceTracker; a
 * ClickTracker is attached to the view's touches. createView registers a global layout listener
 * whose first callback initializes the ad's properties, sets the DEFAULT state and fires ready; it
 * then shows the close button, delaying it when configured. On stop a static countdown reports the
 * end of display after half a second, and a later createView cancels a report still pending.
 * onPause marks the ad hidden and cancels pending clicks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import java.io.IOException;

public final class HtmlInterstitialActivity extends AdRenderer implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Static so a new instance can cancel the report scheduled by a stopped one: if the ad is
     * re-created within 500 ms, the earlier end-of-display report never fires.
     */
    private static CountDownTimer displayFinishedTimer = null;

    private MraidActionHandler mraidActionHandler = null;
    private ClickTracker clickTracker = null;
    private ResourceTracker resourceTracker = null;
    private WebViewManager webViewManager;
    private CloseDelayTimer closeDelayTimer;

    /**
     * Forwards every state change from the web view manager to the ResourceTracker, so the tracker
     * must exist before any state change fires.
     */
    private WebViewManager.StateListener stateListener = new WebViewManager.StateListener() {
        @Override
        public final void onStateChanged(String newState, String reason) {
            resourceTracker.setState(newState, reason);
        }
    };

    /**
     * Routes open and video requests from the ad content through the MRAID action handler, which
     * createView sets; close closes this renderer.
     */
    private WebViewManager.Callbacks webViewCallbacks = new WebViewManager.Callbacks() {
        @Override
        public final void onOpen(Uri uri) {
            mraidActionHandler.open(uri);
        }

        @Override
        public final void onPlayVideo(Uri url) {
            mraidActionHandler.playVideo(url);
        }

        @Override
        public final void onClose() {
            HtmlInterstitialActivity.this.close();
        }
    };

    @Override
    public final void onGlobalLayout() {
        // A size of 0 by 0 means no layout has been handled yet; this must be checked before
        // updateSizes overwrites the size.
        boolean laidOutBefore = true;
        if (this.webViewManager.currentSize.x == 0
                && this.webViewManager.currentSize.y == 0) {
            laidOutBefore = false;
        }
        this.webViewManager.updateSizes();
        // Viewability is refreshed on every layout pass from the web view's visibility.
        this.webViewManager.setViewable(this.webViewManager.webView.getVisibility() == View.VISIBLE);
        if (!laidOutBefore) {
            // One-time setup on the first layout: properties, then the DEFAULT state, then the
            // ready event.
            this.webViewManager.initProperties();
            this.webViewManager.setState(MraidState.DEFAULT);
            this.webViewManager.fireReady();
        }
    }

    @Override
    public final View createView(Activity activity, Bundle savedInstanceState, AdData adData, PlayerSettings playerSettings) {
        // Cancels an end-of-display report still pending from an instance that stopped less than
        // 500 ms ago.
        if (HtmlInterstitialActivity.displayFinishedTimer != null) {
            HtmlInterstitialActivity.displayFinishedTimer.cancel();
            HtmlInterstitialActivity.displayFinishedTimer = null;
        }

        this.resourceTracker = new ResourceTracker();
        View view = super.createView(activity, savedInstanceState, adData, playerSettings);

        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(this);

        // clickTracker has already been set at this point, because super.createView calls
        // createContentView, which creates it.
        this.mraidActionHandler = new MraidActionHandler(activity, playerSettings, this.clickHandler, this.clickTracker);

        // Visible by default. With a configured delay, the button is hidden and a timer reveals
        // it, unless the saved state says the delay already finished; re-creation after the timer
        // ran keeps the button visible and starts no new timer.
        this.adLayout.setCloseButtonVisible(true);

        // the close button is only shown once the delay has elapsed
        if (this.config.closeButtonDelay != null) {
            if (savedInstanceState == null || !savedInstanceState.getBoolean("canClose", false)) {
                this.adLayout.setCloseButtonVisible(false);
                this.closeDelayTimer = CloseDelayTimer.create(this.config, this.adLayout, this.resourceTracker);
                this.closeDelayTimer.start();
            }
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Closing counts as allowed when no delay timer was started or the timer has finished.
        outState.putBoolean("canClose", this.closeDelayTimer == null || this.closeDelayTimer.finished);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // reports the end of the display after a short delay
        displayFinishedTimer = new CountDownTimer(500, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing, only wait
            }

            @Override
            public void onFinish() {
                displayListener.onDisplayFinished(
                        adData,
                        resourceTracker.allLoaded(true)
                );
            }
        };

        displayFinishedTimer.start();
    }

    @Override
    protected final com.bribetra.sdk.f.FullScreenAdLayout createAdLayout() {
        com.bribetra.sdk.f.FullScreenAdLayout result = super.createAdLayout();

        if (this.adData.originalWidth != null && this.adData.originalHeight != null) {
            // Sets an aspect ratio only when both original dimensions are known, e.g. 320 by 480
            // gives about 0.67; the double cast avoids integer division.
            result.setAspectRatio(this.adData.originalWidth / (double) this.adData.originalHeight);
        }

        return result;
    }

    @Override
    @SuppressLint("NewApi")
    protected final View createContentView() {
        WebView webView = new WebView(activity);

        // setup WebViewManager
        this.webViewManager = new WebViewManager(this.activity, this.adData, this.config);
        this.webViewManager.callbacks = this.webViewCallbacks;
        this.webViewManager.stateListener = this.stateListener;
        this.webViewManager.setWebView(webView);
        try {
            this.webViewManager.load();
        } catch (IOException e) {
            this.errorHandler.handle(e);
        }

        // setup touch listener
        this.clickTracker = new ClickTracker(this.adData, this.config, this.clickListener);
        // clickTracker is set here, before createView builds the MRAID action handler that uses
        // it.
        webView.setOnTouchListener(this.clickTracker);
        this.clickTracker.start();

        return webView;
    }

    @Override
    protected final void onPause() {
        super.onPause();

        // Pausing marks the ad HIDDEN; WebView.onPause is public only from Honeycomb on, so older
        // systems skip it.
        this.webViewManager.setState(MraidState.HIDDEN);
        if (this.webViewManager.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webViewManager.webView.onPause();
        }
        if (this.closeDelayTimer != null) {
            this.closeDelayTimer.cancel();
        }
        // Cancels every queued click while holding the list's lock, so other code that locks the
        // same list cannot change it during the loop; the list is cleared only after the loop.
        synchronized (clickTracker.pendingClicks) {
            for (ClickTracker.PendingClick pendingClick : clickTracker.pendingClicks) {
                clickTracker.cancel(pendingClick);
            }
            clickTracker.pendingClicks.clear();
        }
    }

    @Override
    public final void onDestroy() {
        if (this.activity != null) {
            // Unregisters the layout listener added in createView; this is skipped when there is
            // no activity.
            this.activity.findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    protected final ViewGroup.LayoutParams getContainerLayoutParams() {
        // Fills the parent, unlike the video renderer's wrap-content container.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
