package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bribetra.sdk.BannerView;

/**
 * What a banner view's show logic works with: the view that holds the network's ad, its
 * mediation manager and the state listeners.
 */
public abstract class BannerViewBase {
    protected final BannerView bannerView;
    protected final ViewStateListener viewStateListener;
    protected final BannerManager bannerManager;
    protected final BannerNetworkMediationManager mediationManager;
    protected Integer currentView = null;
    public String currentNetworkName = null;

    protected BannerViewBase(BannerView bannerView, ViewStateListener listener, IdentityManager identityManager,
                             AdvertisingManager advertisingManager, BannerManager bannerManager,
                             BannerNetworkMediationManager bannerNetworkMediationManager) {
        this.bannerView = bannerView;
        this.viewStateListener = listener;
        this.bannerManager = bannerManager;
        this.mediationManager = bannerNetworkMediationManager;
    }

    /**
     * Does nothing here; subclasses override it to react.
     */
    public void onWindowVisibilityChanged(int visibility) {
    }

    public void onResume() {
    }

    protected void clearView() {
        // Removes every child, including the network view currently shown.
        this.bannerView.removeAllViews();
    }

    /**
     * The ad view keeps its own size, centered in the banner view.
     */
    protected ViewGroup.LayoutParams createLayoutParams(View adView) {
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        // Without layout params, the ad view wraps its content. An explicit MATCH_PARENT or pixel
        // size is kept.
        int width = params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }

    protected void onShowError(AdException error) {
        // Only prints the error; subclasses override this to handle it further.
        error.print();
    }
}
