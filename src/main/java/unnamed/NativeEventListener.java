package unnamed;

import android.view.ViewGroup;

/**
 * Each callback receives the view returned by NativeAdViewBinder.createView.
 */
public interface NativeEventListener {

    /**
     * Called when a native ad is successfully loaded
     */
    void onAdLoaded(ViewGroup view);

    /**
     * Called when native ad failed to load
     */
    void onLoadError(ViewGroup view, String error);

    /**
     * Called when a native ad has been clicked
     */
    void onAdClicked(ViewGroup view);
}
