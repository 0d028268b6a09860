/*
 * View and WebView helpers: finding a content view from a Context or an anchor view, searching and
 * listing views in a tree, and moving children between groups. They also read layout sizes and
 * compute how much of a view is visible. confirmJsDialogs sets a WebChromeClient that logs the
 * message of every JavaScript dialog and confirms it without showing anything.
 */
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

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove a child; a view with no parent, or with another kind
        // of parent, is left where it is.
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
        // Prefers the android.R.id.content frame under the root and falls back to the root itself
        // when there is none.
        View contentView = rootView.findViewById(android.R.id.content);
        return contentView != null ? contentView : rootView;
    }

    public static void confirmJsDialogs(WebView webView) {
        // Each handler logs the message and confirms the result. Returning true tells the WebView
        // the dialog was handled, so none is shown, and the script continues as if the user
        // accepted.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override // WebChromeClient
            public boolean onJsConfirm(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull final JsResult result) {
                Logger.log(message);
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsAlert(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull final JsResult result) {
                Logger.log(message);
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsPrompt(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull String defaultValue, @NonNull JsPromptResult result) {
                Logger.log(message);
                return confirmDialog(result);
            }

            @Override // WebChromeClient
            public boolean onJsBeforeUnload(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
                Logger.log(message);
                return confirmDialog(result);
            }

            // Answering the result is what lets the page's script go on; it must happen before
            // true is returned.
            private boolean confirmDialog(final JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    @Nullable
    public static View findContentView(@Nullable Context context, @Nullable View anchorView) {
        // The Activity's content view wins; the anchor's root is used only when the context gives
        // none, and with both missing the result is null.
        View contentView = findActivityContent(context);
        View rootView = findRootView(anchorView);
        return contentView == null ? rootView : contentView;
    }

    @Nullable private static View findActivityContent(@Nullable Context context) {
        // Only an Activity has a window to search; any other Context, or null, yields null.
        if(!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        return decorView.findViewById(android.R.id.content);
    }

    /**
     * The view itself or the first view under it (depth first) of the type; null when there is
     * none or the view is null.
     */
    @Nullable
    public static <T extends View> T findViewByType(@Nullable View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        // A match at the top ends the search, so a group of the type is returned before any of its
        // children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried in index order, each subtree fully before the next sibling, and
            // the first hit wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findViewByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every view under the group, depth first, leaving out the views whose id is in excludedIds
     * (and what is under them).
     */
    public static List<View> findAllViews(ViewGroup viewGroup, List<Integer> excludedIds) {
        List<View> result = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // getId() is boxed to Integer, so contains compares by value. Example: children A (id
            // 1, holding C) and B (id 2) with excluded [2] give [A, C].
            if (excludedIds.contains(child.getId())) {
                continue;
            }
            // Each view is added before what lies under it, which keeps the list depth-first.
            result.add(child);
            if (child instanceof ViewGroup) {
                result.addAll(findAllViews((ViewGroup) child, excludedIds));
            }
        }
        return result;
    }

    /**
     * Moves every child of from into to, in order, with its layout params.
     */
    public static void moveChildren(ViewGroup from, ViewGroup to) {
        while (from.getChildCount() > 0) {
            // The child is removed before addView, which rejects a view that still has a parent;
            // always taking index 0 keeps the original order.
            View child = from.getChildAt(0);
            // The params are read first and passed on, so the child keeps its width, height and
            // other layout settings in the new parent.
            ViewGroup.LayoutParams params = child.getLayoutParams();
            from.removeViewAt(0);
            to.addView(child, params);
        }
    }

    /**
     * Returns the raw value, which may be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than a
     * size in pixels.
     */
    public static int getLayoutWidth(ViewGroup.LayoutParams params) {
        return params.width;
    }

    /**
     * Like the width, this may be MATCH_PARENT or WRAP_CONTENT instead of pixels.
     */
    public static int getLayoutHeight(ViewGroup.LayoutParams params) {
        return params.height;
    }

    /**
     * The share of the view's own area covered by visibleRect, truncated toward zero: a 200 by 100
     * view with a 100 by 100 visible rect gives 10000 * 100 / 20000 = 50.
     */
    public static int visibleAreaPercent(View view, Rect visibleRect) {
        float visibleArea = visibleRect.height() * visibleRect.width();
        float totalArea = view.getHeight() * view.getWidth();
        // A view that has not yet been laid out has zero area; returning 0 here avoids dividing by
        // zero.
        if (totalArea <= 0) {
            return 0;
        }
        return (int) ((visibleArea * 100) / totalArea);
    }
}
