package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

public class WebViewScriptHelper {
    public static final int MODE_NONE = 0;
    private static final String scriptPrefix = HtmlMarkup.INJECTION_POINT + InjectedScript.TAG;
    /**
     * Static and cached: the first successful lookup is kept for the whole process, and later
     * contexts do not re-read it.
     */
    private static int targetSdk = 0;

    public WebViewScriptHelper(Context context) {
        targetSdk = readTargetSdk(context);
    }

    private int readTargetSdk(Context context) {
        if (targetSdk != 0) return targetSdk;
        try {
            targetSdk = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            return targetSdk;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure this returns 0 without storing it, so every comparison against 24
            // gives false.
            return MODE_NONE;
        }
    }

    private boolean shouldRewrite() {
        return isNougatOrLater();
    }

    // For apps targeting API 24+ the script is inlined into the markup instead of run through a javascript: URL
    public void injectScript(WebView webView) {
        if (!shouldRewrite()) {
            webView.loadUrl("javascript:" + InjectedScript.CODE);
        }
    }

    private boolean isNougatOrLater() {
        return targetSdk >= Build.VERSION_CODES.N;
    }

    /**
     * When the target is 24 or higher, the first match of the injection-point regex is replaced by
     * the marker plus the script tag. Below 24 the markup is returned unchanged and injectScript runs
     * the code instead.
     */
    public String rewriteMarkup(String markup) {
        if (shouldRewrite()) {
            return markup.replaceFirst(HtmlMarkup.INJECTION_POINT_REGEX, scriptPrefix);
        }
        return markup;
    }
}
