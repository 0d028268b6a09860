package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Shows the markup of an HTML ad in a WebView with an MRAID bridge. The page talks to the SDK
 * through mraid:// URLs (open, playVideo, close); the SDK talks to the page by running the
 * bridge's functions. Page loads are reported to the state listener as new, loaded or error.
 */
public final class WebViewManager {

    private Context activity;
    private AdData adData;
    private final WebViewScriptHelper helper;
    public Callbacks callbacks = null;
    public StateListener stateListener = null;
    /**
     * Size of the WebView in dp; 0x0 until the first updateSizes.
     */
    public Point currentSize = new Point(0, 0);
    public WebView webView = null;

    public WebViewManager(Context activity, AdData adData, PlayerSettings config) {
        this.activity = activity;
        this.adData = adData;
        this.helper = new WebViewScriptHelper(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setWebView(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("mraid".equals(uri.getScheme())) {
                    WebViewManager.this.onMraidCall(uri);
                } else if (WebViewManager.this.callbacks != null) {
                    // Any navigation of the page leaves the ad, as an open does.
                    WebViewManager.this.callbacks.onOpen(uri);
                }
                // Returning true for every URL means the WebView itself never navigates away from
                // the ad.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs on every page start, including reloads, before the state listener is told.
                WebViewManager.this.helper.injectScript(view);
                WebViewManager.this.notifyState("new", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewManager.this.notifyState("loaded", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                WebViewManager.this.notifyState("error", failingUrl);
            }
        });
    }

    /**
     * Loads the markup with the bridge. The URLs of the ad's cached media files point at the
     * cached files.
     */
    public final void load() throws IOException {
        String html = this.adData.markup;
        // Each cached media URL is replaced everywhere in the markup by the canonical path of its
        // local file. Media that is not cached keeps its remote URL.
        for (Resource media : AssetQuery.findAssets(this.adData, AdCategory.MEDIA, false)) {
            if (media.hasUrl() && MediaCacheTask.isCached(media)) {
                File file = ContextHolder.getContext().getFileStreamPath(FileUtils.getFileName(media));
                html = html.replace(media.getUrl().toString(), "file://" + file.getCanonicalPath());
            }
        }
        // Relative URLs in the markup resolve against the files directory. The trailing slash
        // makes them resolve inside it.
        String baseUrl = "file://" + this.activity.getFilesDir().getCanonicalPath() + "/";
        this.webView.loadDataWithBaseURL(baseUrl, this.helper.rewriteMarkup(html), "text/html", "UTF-8", null);
    }

    public final void updateSizes() {
        float density = DisplayUtils.getDensity(this.activity);
        // Pixels to dp, truncated: a width of 1081 pixels at density 2.0 gives 540.
        this.currentSize = new Point((int) (this.webView.getWidth() / density), (int) (this.webView.getHeight() / density));
        Point screen = DisplayUtils.getScreenSize(this.activity);
        // Locale.US keeps the digits ASCII whatever the device locale is.
        this.run(String.format(Locale.US, "mraid._setScreenSize(%d,%d);mraid._setSize(%d,%d);",
                (int) (screen.x / density), (int) (screen.y / density), this.currentSize.x, this.currentSize.y));
    }

    public final void setViewable(boolean viewable) {
        this.run("mraid._setViewable(" + viewable + ");");
    }

    /**
     * The properties that do not change while the ad shows.
     */
    public final void initProperties() {
        Point screen = DisplayUtils.getScreenSize(this.activity);
        float density = DisplayUtils.getDensity(this.activity);
        // a banner's page is inline, a full-screen one interstitial
        this.run(String.format(Locale.US, "mraid._setScreenSize(%d,%d);mraid._setPlacementType('%s');",
                (int) (screen.x / density), (int) (screen.y / density),
                this.adData.getAdType() == AdUnitRef.BANNER ? "inline" : "interstitial"));
    }

    public final void setState(MraidState state) {
        this.run("mraid._setState('" + state.value + "');");
    }

    public final void fireReady() {
        this.run("mraid._fireReady();");
    }

    private void run(String script) {
        if (this.webView != null) {
            // Does nothing before setWebView, or when the page has no mraid object. Each script
            // runs in its own function scope.
            this.webView.evaluateJavascript("window.mraid&&(function(){" + script + "})();", null);
        }
    }

    private void notifyState(String state, String url) {
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(state, url);
        }
    }

    private void onMraidCall(Uri uri) {
        if (this.callbacks == null) {
            return;
        }
        String command = uri.getHost();
        String url = uri.getQueryParameter("url");
        if ("open".equals(command) && url != null) {
            this.callbacks.onOpen(Uri.parse(url));
        } else if ("playVideo".equals(command) && url != null) {
            this.callbacks.onPlayVideo(Uri.parse(url));
        } else if ("close".equals(command)) {
            this.callbacks.onClose();
        }
    }

    public interface Callbacks {
        void onOpen(Uri uri);

        void onPlayVideo(Uri url);

        void onClose();
    }

    public interface StateListener {
        void onStateChanged(String newState, String reason);
    }
}
