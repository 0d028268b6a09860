/*
 * Runs the Activity that shows an interstitial. onCreate reads the registry id and model from the
 * launching Intent, looks up the app's listener, then builds a full-screen layout around either
 * the view InterstitialLoader cached under that id or a newly loaded one. adViewListener turns
 * view events into listener calls and finishes the Activity. onPause, onResume and onDestroy pass
 * the Activity's state on to the view, and onDestroy sends the final onAdDismissed and drops the
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import sdk.ads.data.models.InterstitialAdModel;
import sdk.ads.ui.views.interstitial.InterstitialLayout;

public final class InterstitialPresenter {
    /**
     * Intent extra keys for the registry id and the parcelable ad model, both read in onCreate;
     * whatever puts them on the Intent must use these exact keys.
     */
    static final String registryIdExtra = "aavc_otZMuRlffpTHI9DsaLyI";
    static final String adModelExtra = "aavc_fagZVUC6pOQOxawVwpVy";

    private final Activity activity;
    /**
     * Only consulted to decide whether the privacy view is shown.
     */
    private final SecondaryTask settings;
    private AdViewController adView;
    private InterstitialLayout interstitialView;

    private InterstitialAdModel adModel;

    private final InterstitialCache adCache;
    private int registryId;
    private InterstitialAd3.InterstitialListener listener;
    /**
     * Attached to whichever view getOrCreateAdView returns, so both cached and new views report
     * through it.
     */
    private final AdViewController.Listener adViewListener = new AdViewController.Listener() {
        @Override
        public void onLoaded(View v) {
        }

        @Override
        public void onClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onShown() {
        }

        // The listener is called before finish, so onAdClosed comes before the onAdDismissed that
        // onDestroy sends.
        @Override
        public void onFinished() {
            if (listener != null) {
                listener.onAdClosed();
            }
            activity.finish();
        }

        // A close request from the view itself finishes without onAdClosed, so the listener hears
        // only onAdDismissed.
        @Override
        public void onClose() {
            activity.finish();
        }

        @Override
        public void onCloseLockChanged(boolean locked) {
            // While the view holds the close lock, the close control stays disabled. Both branches
            // need interstitialView, which exists once createContentView has run.
            if (locked) disableClose();
            else enableClose();
        }
    };

    /**
     * onAdStarted fires before the model check, so a launch without a model still reports started
     * and then, through finish and onDestroy, dismissed. requestWindowFeature has to precede
     * setContentView, because Android throws if a window feature is requested after the content is
     * set.
     */
    public void onCreate(Bundle extras) {
        // A missing extra gives -1. Registry ids start at 0, so the lookup returns null and no
        // callbacks are sent.
        registryId = activity.getIntent().getIntExtra(registryIdExtra, -1);
        listener = ListenerRegistry.getListener(registryId);
        if (listener != null) {
            listener.onAdStarted();
        }

        adModel = activity.getIntent().getParcelableExtra(adModelExtra);
        if (adModel == null) {
            activity.finish();
            return;
        }

        applyBackground();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyOrientation(this.adModel.getOrientation());
        View contentView = createContentView();
        activity.setContentView(contentView);
    }

    public void onPause() {
        if (adView != null) {
            adView.pause(activity.isFinishing());
        }
    }

    private void disableClose() {
        interstitialView.setCloseEnabled(false);
    }

    private void applyBackground() {
        // Overlay models get AdSettings.OVERLAY_COLOR and all others solid black. The color is set
        // on the window, so it shows around an ad smaller than the screen.
        int color = adModel.isOverlayBackground() ? AdSettings.OVERLAY_COLOR : Color.BLACK;
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    private void enableClose() {
        interstitialView.setCloseEnabled(true);
    }

    public InterstitialPresenter(Activity activity) {
        this(activity, SdkCore.from(activity).getSettings(), InterstitialCache.getInstance());
    }

    @VisibleForTesting
    protected InterstitialPresenter(Activity activity, SecondaryTask settings, InterstitialCache adCache) {
        this.activity = activity;
        this.settings = settings;
        this.adCache = adCache;
    }

    private void applyOrientation(Orientation orientation) {
        // A null or ANY orientation leaves the Activity's orientation as it is. Orientation.parse
        // maps unknown names to ANY, so those names take this path too.
        if (orientation != null && orientation != Orientation.ANY) {
            DisplayUtils.lockOrientation(activity, orientation);
        }
    }

    /**
     * Builds in a fixed order: the ad view first, which may finish the Activity and return an
     * empty View; then the layout that wraps it, centered at its computed size; then the close
     * button setup; then the privacy view on top; and last the slide-in animation on the whole
     * layout.
     */
    private View createContentView() {
        View adView = createAdView();
        interstitialView = new InterstitialLayout(activity);
        interstitialView.setCloseListener(new InterstitialLayout.CloseListener() {
            // The close button ends the ad as the ad's own end does, so the listener hears
            // onAdClosed before onAdDismissed.
            @Override
            public void onClose() {
                adViewListener.onFinished();
            }
        });
        FrameLayout.LayoutParams layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        interstitialView.setContent(adView, layoutParams);
        interstitialView.setCloseButtonConfig(adModel.getCloseButtonMode(), adModel.getCloseButtonDelay());
        addPrivacyViewIfEnabled();
        startAnimation(interstitialView, adModel.getAnimation());
        return interstitialView;
    }

    /**
     * Without an ad unit for this Intent, the Activity finishes and a blank View is returned. The
     * adView field stays null, so onPause, onResume and onDestroy skip it.
     */
    private View createAdView() {
        String adUnit = IntentPayloads.getPayload(activity.getIntent());

        if (adUnit == null) {
            activity.finish();
            return new View(activity);
        }

        adView = getOrCreateAdView(adUnit);
        adView.setListener(adViewListener);
        return adView.getView();
    }

    @NonNull
    private AdViewController getOrCreateAdView(String adUnit) {
        // Removing the entry transfers ownership. The loader's destroy then finds nothing and
        // leaves this view alone, and this presenter's onDestroy destroys it instead.
        InterstitialCache.CacheEntry cached = this.adCache.remove(registryId);
        if (cached == null) {
            AdViewController adView = AdViewFactory.create(activity, adUnit);
            // A new view is loaded here; a cached one was loaded by InterstitialLoader.
            adView.load(AdType.INTERSTITIAL, adUnit, new AdViewController.Options().setConfig(adModel.getConfig()));
            return adView;
        } else {
            return cached.getAd();
        }
    }

    private void startAnimation(View adView, AnimationDirection animationDirection) {
        Animation animation = AnimationFactory.create(animationDirection);
        if (animation != null) {
            adView.startAnimation(animation);
        }
    }

    /**
     * Each side uses the model's dp size converted to pixels, unless that size is 0 or less or
     * larger than the screen, in which case the view fills the parent. Example where dpToPx
     * doubles values, on a 1080-pixel-wide screen: width 320 gives 640 px, but width 600 gives
     * 1200 px, which exceeds 1080, so the width becomes MATCH_PARENT.
     */
    @NonNull
    private FrameLayout.LayoutParams createLayoutParams() {
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        int adWidth = this.adModel.getWidth();
        int layoutWidth;
        int screenWidth = defaultDisplay.getWidth();
        // The assignment inside the condition only runs when adWidth is positive. Otherwise
        // short-circuiting skips it, and the MATCH_PARENT branch sets layoutWidth.
        if (adWidth <= 0 || (layoutWidth = DisplayUtils.dpToPx(this.activity, adWidth)) > screenWidth) {
            layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int adHeight = this.adModel.getHeight();
        int layoutHeight;
        int screenHeight = defaultDisplay.getHeight();
        if (adHeight <= 0 || (layoutHeight = DisplayUtils.dpToPx(this.activity, adHeight)) > screenHeight) {
            layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
    }

    private void addPrivacyViewIfEnabled() {
        if (!this.settings.isPrivacyViewEnabled()) return;
        // Placed bottom-left and sized to its content. It is added after the ad content, so it
        // draws above it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        View privacyView = createPrivacyView();
        interstitialView.addView(privacyView, layoutParams);
    }

    private View createPrivacyView() {
        return PrivacyViews.createDefaultPrivacyView(activity);
    }

    /**
     * Only meaningful after onCreate has built the layout.
     */
    public boolean isInterstitialReady() {
        return interstitialView.isReady();
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * interstitialView is null when onCreate finished early because the model was missing. The
     * listener is cleared so no later callback can reach it. A finishing Activity releases its
     * payload; one that is recreated reads it again.
     */
    public void onDestroy() {
        if (activity.isFinishing()) {
            IntentPayloads.releasePayload(activity.getIntent());
        }
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialView != null) {
            interstitialView.removeAllViews();
        }
        if (listener != null) {
            listener.onAdDismissed();
        }
        listener = null;
    }
}
