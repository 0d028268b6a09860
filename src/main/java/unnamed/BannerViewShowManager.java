package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bribetra.sdk.BannerView;

/**
 * Defers showing a banner until its container is visible and laid out, then shows the next
 * mediated view when a non-swipe show finishes.
 */
public final class BannerViewShowManager extends BannerViewBase {
    private boolean waitingForLayout = false;
    /**
     * Starts true so the first VISIBLE window change triggers the initial show.
     */
    private boolean waitingForVisibility = true;
    private BannerShowCallback showCallback;

    public BannerViewShowManager(BannerView bannerView, ViewStateListener listener,
                                 IdentityManager identityManager, AdvertisingManager advertisingManager,
                                 BannerManager bannerManager, BannerNetworkMediationManager bannerNetworkMediationManager,
                                 BannerShowCallback showCallback) {
        super(bannerView, listener, identityManager, advertisingManager, bannerManager, bannerNetworkMediationManager);

        this.showCallback = showCallback;
        bannerManager.addListener(this.showListener);
    }

    private void scheduleShow() {
        // Posting to the main looper runs show() on the UI thread after the current callback
        // returns, so view changes happen there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerViewShowManager.this.show();
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only a pending wait is consumed, so repeated VISIBLE events do not schedule extra shows.
        if (visibility == View.VISIBLE && this.waitingForVisibility) {
            this.waitingForVisibility = false;
            this.scheduleShow();
        }
    }

    /**
     * Retries a show that was postponed because the view had no width yet.
     */
    @Override
    public void onResume() {
        if (this.waitingForLayout) {
            this.waitingForLayout = false;
            this.scheduleShow();
        }
    }

    /**
     * Displays the next ad view of the mediation manager, unless the container is already filled or not ready.
     */
    private void show() {
        AdException adException = null;
        try {
            // An occupied container means an ad is already shown; only onFinished clears it first.
            if (this.bannerView.getChildCount() > 0) {
                // something is already displayed in the container
                return;
            }
            if (this.mediationManager.destroyed) {
                return;
            }
            if (this.bannerView.getVisibility() != View.VISIBLE) {
                // wait until the view becomes visible again
                this.waitingForVisibility = true;
                return;
            }
            // A zero measured width means no layout pass yet; the flag is cleared and the show
            // retried on the next onResume().
            if (this.bannerView.getMeasuredWidth() == 0) {
                // not laid out yet; retried from onResume()
                this.waitingForLayout = true;
                return;
            }
			/*
			 *	Nothing has been displayed yet, this is a new show:
			 */
            this.clearView();
            View adView = this.mediationManager.showAdView();
            this.bannerView.addView(adView, this.createLayoutParams(adView));
            // remember the network that was just shown
            this.currentNetworkName = this.mediationManager.currentNetworkName;
            // Marks the state not ready, since the loaded ad has just been consumed by this show.
            this.bannerManager.setReady(false);
            this.showCallback.onShown();
        } catch (AdException e) {
            adException = e;
        } catch (Throwable e) {
            // Any other failure is wrapped so onShowError always receives an AdException.
            adException = new UnknownErrorException(e);
            ErrorReporter.report("BannerViewShowManager.show", AdUnitRef.BANNER, e);
        }
        if (adException != null) {
            // Runs only after a failed show, before the error is passed on.
            this.viewStateListener.onVisibilityChange(View.GONE, true);
            this.onShowError(adException);
        }
    }

    //=========================
    // Ad Show Listeners:
    //=========================
    private ShowResultListener showListener = new ShowResultListener() {
        @Override
        public void onStarted(boolean swipe) {
        }

        @Override
        public void onFinished(boolean swipe) {
            // Swipe results are ignored; only a finished non-swipe show triggers a new show
            // attempt.
            if (!swipe) {
                BannerViewShowManager.this.viewStateListener.onVisibilityChange(null, true);
                if (BannerViewShowManager.this.currentView != null) {
                    BannerViewShowManager.this.viewStateListener.onVisibilityChange(BannerViewShowManager.this.currentView, false);
                } else {
                    // With no current view, 0 is passed in its place.
                    BannerViewShowManager.this.viewStateListener.onVisibilityChange(0, false);
                }
                // The ad just loaded takes the place of the one on screen.
                BannerViewShowManager.this.clearView();
                BannerViewShowManager.this.show();
            }
        }

        @Override
        public void onError(boolean swipe, SdkException e) {
        }
    };
}
