/*
 * Pauses and resumes a WebView across Android releases and sets a WebChromeClient that accepts
 * every JavaScript dialog silently. On Honeycomb and later, the WebView's onPause and onResume are
 * called directly. On older releases they are called by name through ReflectionUtils.JsMethodCall,
 * and any exception from that path is dropped.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewCompat {
    /**
     * TargetApi only quiets lint about the onResume call; the SDK_INT check below is what keeps
     * older releases off it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void resumeWebView(@NonNull WebView webView) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        } else {
            try {
                new ReflectionUtils.JsMethodCall(webView, "onResume").prepare().execute();
            } catch (Exception ignore) {
            }
        }
    }

    public static void suppressJsDialogs(@NonNull WebView webView) {
        // Unlike ViewUtils.confirmJsDialogs, this logs nothing: every alert, beforeunload, confirm
        // and prompt is confirmed and reported as handled, so the page never shows a dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override // WebChromeClient
            public boolean onJsAlert(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsBeforeUnload(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsConfirm(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsPrompt(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull String defaultValue, @NonNull JsPromptResult result) {
                return confirmDialog(result);
            }

            private boolean confirmDialog(JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void pauseWebView(@NonNull WebView webView, boolean finishing) {
        // When finishing, the current load is stopped and a new loadUrl call is made, both before
        // the view is paused.
        if (finishing) {
            webView.stopLoading();
            webView.loadUrl("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        } else {
            try {
                new ReflectionUtils.JsMethodCall(webView, "onPause").prepare().execute();
            } catch (Exception ignore) {
            }
        }
    }
}
