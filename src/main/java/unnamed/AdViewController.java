package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;

/**
 * Loads one ad unit's ad from the backend (Endpoints.adUrl) through the request chain's
 * AdPresenter and shows its markup in a WebView. A link that the ad opens is a click: it goes to
 * the browser. When no ad comes, the listener hears onClose.
 */
public class AdViewController {

    public interface Listener {
        void onLoaded(View view);

        void onClicked();

        void onCloseLockChanged(boolean locked);

        void onShown();

        void onFinished();

        void onClose();
    }

    /**
     * What the app gave with the interstitial, kept with the load.
     */
    public static class Options {
        private String config;

        public Options setConfig(String config) {
            this.config = config;
            return this;
        }
    }

    private final Context context;
    private final WebView webView;
    private final AdPresenter presenter;
    private Listener listener;

    AdViewController(Context context) {
        this.context = context;
        this.webView = new WebView(context);
        // Every navigation the ad starts counts as a click. The listener hears it first, then the
        // link opens outside, and returning true keeps the WebView on the ad.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onClicked();
                }
                new UrlOpener().openUrl(AdViewController.this.context, url);
                return true;
            }
        });
        // The paired task only logs that a request went out.
        this.presenter = new AdPresenter(ServiceContainer.getInstance(context).getAdRequester(),
                AdRequestFactory.getInstance(context), new PairedTask() {
            @Override
            public void run() {
                Logger.info("AdViewController: ad requested");
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the load and returns the view that shows the ad once it arrives.
     */
    public View load(AdType adType, final String adUnit, Options options) {
        presenter.setListener(new Callback() {
            @Override
            public void onSuccess(AdResult result) {
                // With a null base URL the markup gets about:blank as its origin; it is read as
                // UTF-8 HTML.
                webView.loadDataWithBaseURL(null, result.getContent(), "text/html", "UTF-8", null);
                if (listener != null) {
                    listener.onLoaded(webView);
                }
            }

            @Override
            public void onFailure(AdFailure failure) {
                // A failed load closes the ad rather than raising an error to the listener.
                Logger.info("AdViewController: no " + adType.lowerName() + " ad for " + adUnit + ": " + failure);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // An ad unit that gives no valid URL is reported through the presenter as a developer
        // error instead of being thrown.
        try {
            presenter.load(adUnit, Endpoints.adUrl(adUnit).toString(), null, null);
        } catch (MalformedURLException e) {
            Logger.error("AdViewController.load", e);
            presenter.notifyError(AdFailure.DEVELOPER_ERROR);
        }
        // Returned at once and empty until onSuccess fills it.
        return webView;
    }

    public View getView() {
        return webView;
    }

    public void pause(boolean finishing) {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    /**
     * After this call, neither the controller nor its view may be used again.
     */
    public void destroy() {
        presenter.destroy();
        webView.destroy();
    }
}
