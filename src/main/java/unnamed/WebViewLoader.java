package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Classe permettant d'exécuter les appels loadData et loadUrl sur le thread UI.
 */
public final class WebViewLoader {
    private WebView webView;
    /**
     * Counts every load attempt made on the UI thread, even one that then throws.
     */
    private AtomicInteger loadCount = new AtomicInteger(0);

    /**
     * Construction classique de l'objet.
     *
     * @param webView la webview sur laquelle porteront les loadData et loadUrl.
     */
    public WebViewLoader(WebView webView) {
        this.webView = webView;
    }

    /**
     * Gère en tâche de fond le chargement d'un nouveau contenu dans la webView.
     */
    public final void load(String url, String data, String mimeType, String encoding) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.url = url;
        loadRequest.data = data;
        loadRequest.mimeType = mimeType;
        loadRequest.encoding = encoding;
        dispatchLoad(loadRequest);
    }

    private void dispatchLoad(final LoadRequest loadRequest) {
        // WebView must be used from the main thread. When already on it, the load runs
        // synchronously, otherwise it is posted and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadOnUiThread(loadRequest);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    WebViewLoader.this.loadOnUiThread(loadRequest);
                }
            });
        }
    }

    /**
     * Only ever called on the main thread by dispatchLoad. Any Throwable is logged and reported,
     * never rethrown, so a failed load cannot crash the main looper.
     */
    final void loadOnUiThread(LoadRequest loadRequest) {
        try {
            this.loadCount.incrementAndGet();
            // Sans données, l'URL est chargée directement.
            if (loadRequest.data == null) {
                this.webView.loadUrl(loadRequest.url);
            } else {
                // The URL becomes the base URL used to resolve relative links in the data; null
                // keeps the history URL unset.
                this.webView.loadDataWithBaseURL(loadRequest.url, loadRequest.data, loadRequest.mimeType, loadRequest.encoding, null);
            }
        } catch (Throwable exception) {
            Logger.error("WebViewLoader.loadContentInUiThread", exception);
            ErrorReporter.report("WebViewLoader.loadContentInUiThread", exception);
        }
    }

    static final class LoadRequest {
        public String url;
        public String data;
        public String mimeType;
        public String encoding;

        private LoadRequest() {
        }
    }
}
