package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Finds elements in a native ad's view.
 */
public final class NativeViewFinder {

    Context context = null;
    ViewBuilder viewBuilder = null;

    public NativeViewFinder(Context context) {
        this.context = context;
        this.viewBuilder = new ViewBuilder(context);
    }

    /**
     * Searches the given view for a TextView with the given text.
     *
     * @param topView the top-most view we wish to search in.
     * @param text    the text to search.
     * @return the found TextView, null if none.
     */
    static TextView findTextViewByText(ViewGroup topView, String text) {
        TextView result = null;

        // The order of this list decides which match wins when several views qualify.
        List<View> childViews = ViewUtils.findAllViews(topView, Collections.<Integer>emptyList());

        Iterator<View> it = childViews.iterator();
        // Stops at the first match. If several TextViews show the same text, the earliest one in
        // the list is returned.
        while (result == null && it.hasNext()) {
            View view = it.next();
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Compares the characters, so a TextView holding styled text matches too. text
                // must not be null.
                if (text.contentEquals(textView.getText())) {
                    result = textView;
                }
            }
        }
        return result;
    }

    /**
     * Returns a list of all the ImageView which might be used for the native ad
     * in the given topView.
     *
     * @param topView the ViewGroup in which we're searching.
     * @return a list of ImageViews. Can be empty.
     */
    static List<ImageView> findImageViews(ViewGroup topView) {
        // Collects every ImageView in the tree, not only the icon, in the order returned by
        // findAllViews.
        List<ImageView> result = new ArrayList<>();

        List<View> childViews = ViewUtils.findAllViews(topView, Collections.<Integer>emptyList());

        Iterator<View> it = childViews.iterator();
        while (it.hasNext()) {
            View view = it.next();
            if (view instanceof ImageView) {
                result.add((ImageView) view);
            }
        }
        return result;
    }

    /**
     * Returns the found MediaView, null if none.
     *
     * @param topView the ViewGroup in which we're searching.
     * @return the MediaView.
     */
    static MediaView findMediaView(ViewGroup topView) {
        return ViewUtils.findViewByType(topView, MediaView.class);
    }

    /**
     * Unlinks the native ad view from all the currently-linked elements.
     *
     * @param topView the groupView on which unlink() has been called.
     */
    static void unlinkNativeAdView(ViewGroup topView) {

        NativeAdView nativeAdView = ViewUtils.findViewByType(topView, NativeAdView.class);
        // Nothing is linked, so there is nothing to undo.
        if (nativeAdView == null) return;

        topView.removeView(nativeAdView);

        // Reverses linking: the NativeAdView's first child holds the original content, which is
        // moved back into topView. Throws ClassCastException if that child is not a ViewGroup.
        ViewGroup middleViewGroup = (ViewGroup) nativeAdView.getChildAt(0);
        ViewUtils.moveChildren(middleViewGroup, topView);
        nativeAdView.removeAllViews();
    }
}
