package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdDataStore;
import unnamed.AdException;
import unnamed.AdLimits;
import unnamed.AdListenerAdapter;
import unnamed.AdRegistry;
import unnamed.AdUnitRef;
import unnamed.AdvertisingManager;
import unnamed.BannerManager;
import unnamed.BannerNetworkMediationManager;
import unnamed.BannerShowCallback;
import unnamed.BannerSize;
import unnamed.BannerViewShowManager;
import unnamed.ConsentConfig;
import unnamed.ContextHolder;
import unnamed.IdentityManager;
import unnamed.LoadingRegistry;
import unnamed.NetworkDetector;
import unnamed.NetworkSelector;
import unnamed.PrefsAdCache;
import unnamed.SettingsHolder;
import unnamed.ShownAdRegistry;
import unnamed.ViewStateListener;

/**
 * The banner an app puts in its layout: it loads once it is attached and shows the first network
 * view that loaded as soon as it is visible and laid out.
 */
public class BannerView extends FrameLayout implements ViewStateListener {
    /**
     * Shared by the mediation and the show managers. It also holds the app's listener, so all
     * their events meet here.
     */
    private final BannerManager bannerManager = new BannerManager();
    private final BannerNetworkMediationManager mediationManager;
    private final BannerViewShowManager showManager;

    /**
     * The banner that a layout declares takes the size that the network gives.
     */
    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, BannerSize.BANNER_AUTO);
    }

    public BannerView(Context context, BannerSize size) {
        this(context, null, size);
    }

    private BannerView(Context context, AttributeSet attrs, BannerSize size) {
        super(context, attrs);
        // The context is stored before any of the managers below is made.
        ContextHolder.set(context);
        IdentityManager identityManager = IdentityManager.getInstance();
        NetworkDetector networkDetector = NetworkDetector.getInstance();
        this.mediationManager = new BannerNetworkMediationManager(context,
                identityManager,
                AdRegistry.getInstance(),
                this.bannerManager,
                networkDetector,
                new PrefsAdCache(AdUnitRef.BANNER),
                new NetworkSelector(AdUnitRef.BANNER, identityManager, new AdDataStore(AdUnitRef.BANNER, identityManager),
                        AdLimits.getInstance(), networkDetector, ConsentConfig.getInstance()),
                LoadingRegistry.getInstance(),
                ShownAdRegistry.getForType(AdUnitRef.BANNER),
                AdLimits.getInstance(),
                ConsentConfig.getInstance(),
                SettingsHolder.getInstance());
        // The size is set on the mediation before the show manager is built on top of it.
        this.mediationManager.setAdSize(size);
        this.showManager = new BannerViewShowManager(this, this, identityManager, AdvertisingManager.getInstance(),
                this.bannerManager, this.mediationManager, new BannerShowCallback() {
                    @Override
                    public void onShown() {
                        // A shown banner is reported through the manager that holds the app's
                        // listener.
                        BannerView.this.bannerManager.onAdDisplayed();
                    }
                });
    }

    public void setListener(AdListenerAdapter listener) {
        // This can be set or replaced at any time. Only events after the call reach the new
        // listener.
        this.bannerManager.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Init, the requirement check and the load run in this order. An AdException from any of
        // them stops the rest and reaches the listener as a failure. Nothing is thrown to the app.
        try {
            AdvertisingManager.getInstance().init(getContext());
            IdentityManager.checkRequirements(getContext(), false);
            // This runs on every attach, so a banner attached again loads again.
            this.mediationManager.load();
        } catch (AdException e) {
            e.print();
            this.bannerManager.notifyFailed(false, e);
        }
    }

    /**
     * A show that found no width yet is retried once the banner is laid out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout pass, not only when the bounds changed.
        this.showManager.onResume();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.showManager.onWindowVisibilityChanged(visibility);
    }

    /**
     * The show logic hides the banner while it has nothing to show (visibility GONE) and shows it
     * again once an ad is ready (no visibility given).
     */
    @Override
    public void onVisibilityChange(Integer visibility, boolean visible) {
        // Only calls with visible set change the view, and a null visibility means VISIBLE. Calls
        // with visible false leave the view as it is.
        if (visible) {
            setVisibility(visibility == null ? VISIBLE : visibility);
        }
    }
}
