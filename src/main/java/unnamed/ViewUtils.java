package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ViewUtils {

    public static void removeFromParent(View view) {
        if(view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    @Nullable
    private static View findRootView(@Nullable View anchorView) {
        if (anchorView == null) {
            return null;
        }
        View rootView = anchorView.getRootView();
        if (rootView == null) {
            return null;
        }
        View contentView = rootView.findViewById(android.R.id.content);
        return contentView != null ? contentView : rootView;
    }

    public static void confirmJsDialogs(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override // WebChromeClient
            public boolean onJsConfirm(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull final JsResult result) {
                AdLog.debug(message);
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsAlert(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull final JsResult result) {
                AdLog.debug(message);
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsPrompt(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull String defaultValue, @NonNull JsPromptResult result) {
                AdLog.debug(message);
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsBeforeUnload(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                AdLog.debug(message);
                return confirmDialog(result);
            }

            private boolean confirmDialog(final JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    @Nullable
    public static View findContentView(@Nullable Context context, @Nullable View anchorView) {
        View contentView = findActivityContent(context);
        View rootView = findRootView(anchorView);
        return contentView == null ? rootView : contentView;
    }

    @Nullable private static View findActivityContent(@Nullable Context context) {
        if(!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        return contentView;
    }

    public static int visibleAreaPercent(View view, Rect visibleRect) {
        float visibleArea = visibleRect.height() * visibleRect.width();
        float totalArea = view.getHeight() * view.getWidth();
        if (totalArea <= 0) {
            return 0;
        }
        return (int) ((visibleArea * 100) / totalArea);
    }
}
