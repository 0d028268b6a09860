/*
 * Tracks whether a native ad's container is visible enough, and records its impression at most
 * once. attachTo adds a window-visibility view to the container and registers the ad with
 * NativeImpressionTracker. isVisibleEnough tests the container against the configured visible-area
 * ratio, and trackImpression reports the impression. detach undoes the registration and removes
 * the added view.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.widget.WindowVisibilityDetectionView;

public final class NativeAdImpressionManager {
    /**
     * Share of the container's area that must be on screen; 1.0 means all of it.
     */
    private double visibleRatio = 1.0D;

    public ViewGroup view = null;
    private Rect visibleRect = new Rect();
    WindowVisibilityDetectionView impressionView = null;
    public boolean tracked = false;
    private NativeAdEntry nativeAd;

    public NativeAdImpressionManager(NativeAdEntry nativeAd) {
        this.nativeAd = nativeAd;
        // The config's native visible-area percent ("nmvap") replaces the default ratio of 1.0.
        NativeViewabilityConfig nativeConfig = IdentityManager.getInstance().getConfig(true, true).mvapConfig;
        if (nativeConfig != null) {
            this.visibleRatio = nativeConfig.visibleAreaPercent / 100.0D;
        }
    }

    public final synchronized void attachTo(ViewGroup container) {
        // Once the impression is tracked, attaching again adds no view and registers nothing.
        if (this.tracked)
            return;

        this.view = container;
        this.impressionView = new WindowVisibilityDetectionView(container.getContext());
        container.addView(this.impressionView);
        NativeImpressionTracker.getInstance().register(this.nativeAd);
    }

    public final boolean isVisibleEnough() {
        try {
            if (this.view.getParent() != null) {
                if (this.view.getWindowToken() == null) {
                    return false;
                } else if (this.view.getVisibility() != View.VISIBLE) {
                    return false;
                } else if (this.view.getWindowVisibility() != View.VISIBLE) {
                    return false;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && this.view.getAlpha() < 0.9F) {
                    return false;
                } else if (this.view.getMeasuredHeight() == 0 && this.view.getMeasuredWidth() == 0) {
                    return false;
                } else if (!this.view.getGlobalVisibleRect(this.visibleRect)) {
                    return false;
                } else {
                    // Example: a 200x100 container with a ratio of 0.5 needs at least 10000
                    // visible pixels, so a visible rect of 200x60 (12000) passes and one of 200x40
                    // (8000) fails.
                    long visibleArea = this.visibleRect.width() * this.visibleRect.height();
                    double viewArea = this.view.getWidth() * this.view.getHeight();
                    return visibleArea >= (long) (viewArea * this.visibleRatio);
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            Logger.error("NativeAdImpressionManager.isVisibleEnough", e);
            ErrorReporter.report("NativeAdImpressionManager.isVisibleEnough", AdUnitRef.NATIVE, e);
            return false;
        }
    }

    public final synchronized void trackImpression() {
        // The flag is set first and the method is synchronized, so the report, adapter callback
        // and event go out once per manager.
        if (!this.tracked) {
            this.tracked = true;
            ImpressionReporter.getInstance().reportImpression(this.nativeAd.network, AdUnitRef.NATIVE, null);
            NativeAdAdapter adapter = this.nativeAd.parent;
            // The adapter's onImpression runs only when the adapter reports ready, but the
            // impression event below is sent either way.
            if (adapter.isReady()) adapter.onImpression(this.nativeAd);
            this.nativeAd.mediationManager.eventReporter.sendImpressionEvent(false, this.nativeAd.loaded, adapter, this.nativeAd.media, adapter.getTrackingInfo());
        }
    }

    public final synchronized void detach() {
        if (this.view != null) {
            NativeImpressionTracker.getInstance().unregister(this.nativeAd);
            this.view.removeView(this.impressionView);
        }
    }
}
