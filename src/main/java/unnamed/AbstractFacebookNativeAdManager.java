/*
 * Loads a batch of com.facebook.ads native ads, wraps each loaded ad into a NativeAdEntry and
 * later binds an entry to a view hierarchy. loadAds creates adCount ads through the subclass's
 * createNativeAd, attaches the one shared nativeAdListener and keeps each ad in ads while it is
 * pending. The listener removes each ad as it finishes and reports to managerListener once ads is
 * empty. loadAds and the callbacks all lock on the manager instance, which guards ads and
 * loadedAds. Subclasses supply createNativeAd and registerViewForInteraction and may extend
 * wrapAd; link gathers the icon, media and clickable views and hands them to
 * registerViewForInteraction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.AdChoicesView;
import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractFacebookNativeAdManager<T extends NativeAdBase> {

    /*
     * Listener
     *
     */

    public interface Listener {
        /**
         * Called at most once per drained batch, and only when at least one ad was wrapped into
         * loadedAds.
         */
        void onAdsLoaded();

        /**
         * Raised by the subclasses' loadAds when their options check fails, in which case no ad is
         * requested.
         */
        void onSdkError(AdError sdkError);

        /**
         * Receives only the error of the request that drained the batch, and only when no ad of
         * the batch loaded.
         */
        void onFacebookError(com.facebook.ads.AdError facebookError);

        /**
         * Raised when a callback throws and loadedAds is still empty; with loaded ads the same
         * path reports onAdsLoaded instead.
         */
        void onLoadingFailed(final Throwable cause);

        /**
         * Receives the loadedAds entry whose adData is the clicked ad; clicks on ads that never
         * reached loadedAds are not reported.
         */
        void onAdClicked(NativeAdEntry<?> nativeAdEntry);
    }

    /*
     * ctor
     *
     */

    private Context context = null;
    /**
     * Handed to createNativeAd once per requested ad.
     */
    private FacebookSettings requestConfig = null;
    FacebookNativeAdapter adapter = null;
    /**
     * Number of requests each loadAds starts; with zero no request is made, so no listener outcome
     * ever fires.
     */
    private int adCount = 0;
    /**
     * Requests started but not yet answered; an empty list after a removal is what ends a batch.
     */
    List<T> ads = new ArrayList<>();
    /**
     * Entries appended in the order the ads finish loading; onAdClicked searches it to find the
     * clicked ad's entry.
     */
    public List<NativeAdEntry<T>> loadedAds = new ArrayList<>();
    /**
     * Read only by the subclasses' loadAds, which use it to decide whether to request at all.
     */
    ConsentSettings options = null;

    public AbstractFacebookNativeAdManager(final Context context,
                                           final FacebookNativeAdapter adapter,
                                           final FacebookSettings requestConfig,
                                           final int adCount,
                                           ConsentSettings options) {
        this.context = context;
        this.adapter = adapter;
        this.requestConfig = requestConfig;
        this.adCount = adCount;
        this.options = options;
    }

    /*
     * Methods
     *
     */

    public void loadAds() {
        // Holding the lock across the whole loop makes callbacks from other threads wait until
        // every request is in ads, so ads cannot run empty and end the batch early.
        synchronized (this) {
            for (int i = 0; i < this.adCount; i++) {
                T nativeAdInstance = this.createNativeAd(this.context, this.requestConfig);
                nativeAdInstance.setAdListener(this.nativeAdListener);
                nativeAdInstance.loadAd(NativeAdBase.MediaCacheFlag.ALL);

                this.ads.add(nativeAdInstance);
            }
        }
    }

    /**
     * A callback fires onAdsLoaded or onFacebookError only when it drains the last pending
     * request. With 3 ads, 2 loaded and 1 failed, the failure arrives last and still reports
     * onAdsLoaded, since loadedAds is not empty; only an empty batch reports onFacebookError.
     */
    private final NativeAdListener nativeAdListener = new NativeAdListener() {
        @SuppressWarnings("unchecked")
        @Override
        public final void onAdLoaded(Ad abstractNativeAd) {
            try {
                // The listener is attached only to ads made by createNativeAd, so the cast matches
                // the manager's type.
                T nativeAd = (T) abstractNativeAd;

                synchronized (AbstractFacebookNativeAdManager.this) {
                    // Removal uses equals on the list; an ad that is not in the list leaves it
                    // unchanged.
                    AbstractFacebookNativeAdManager.this.ads.remove(nativeAd);

                    // Wrapping happens before the drain check, so a throw here skips both adding
                    // the entry and the success report.
                    NativeAdEntry<T> loadedAd = AbstractFacebookNativeAdManager.this.wrapAd(nativeAd);

                    AbstractFacebookNativeAdManager.this.loadedAds.add(loadedAd);

                    if (AbstractFacebookNativeAdManager.this.managerListener != null) {
                        // With 3 requests, the first two loads only add entries and the third one
                        // fires onAdsLoaded.
                        if (AbstractFacebookNativeAdManager.this.ads.isEmpty()) {
                            AbstractFacebookNativeAdManager.this.managerListener.onAdsLoaded();
                        }
                    }
                }
            } catch (final Throwable e) {
                Logger.error("AbstractFacebookNativeAdManager#nativeAdListener.onAdLoaded", e);
                ErrorReporter.report("AbstractFacebookNativeAdManager#nativeAdListener.onAdLoaded", AdUnitRef.NATIVE, e);

                // If wrapping fails, the batch ends once its last request is drained: any ads
                // already loaded are still delivered as success, and only an empty batch reports
                // failure.
                if (AbstractFacebookNativeAdManager.this.ads.isEmpty()) {
                    this.notifyLoadingFailed(e);
                }
            }
        }

        @Override
        public final void onError(Ad abstractNativeAd, com.facebook.ads.AdError adError) {
            try {
                T nativeAd = (T) abstractNativeAd;

                synchronized (AbstractFacebookNativeAdManager.this) {
                    AbstractFacebookNativeAdManager.this.ads.remove(nativeAd);

                    if (AbstractFacebookNativeAdManager.this.managerListener != null) {
                        if (AbstractFacebookNativeAdManager.this.ads.isEmpty()) {
                            // With 3 requests that all fail, onFacebookError gets only the third
                            // request's error.
                            if (AbstractFacebookNativeAdManager.this.loadedAds.isEmpty()) {
                                AbstractFacebookNativeAdManager.this.managerListener.onFacebookError(adError);
                            } else {
                                AbstractFacebookNativeAdManager.this.managerListener.onAdsLoaded();
                            }
                        }
                    }
                }
            } catch (final Throwable e) {
                Logger.error("AbstractFacebookNativeAdManager#nativeAdListener.onError", e);
                ErrorReporter.report("AbstractFacebookNativeAdManager#nativeAdListener.onError", AdUnitRef.NATIVE, e);

                // Unlike the handler in onAdLoaded, this one reports at once, even while other
                // requests are still pending.
                this.notifyLoadingFailed(e);
            }
        }

        @Override
        public final void onAdClicked(Ad ad) {
            // The click goes to the listener with the entry that wraps the clicked ad.
            synchronized (AbstractFacebookNativeAdManager.this) {
                // Matching is by reference on adData, and the loop does not stop at the first
                // match.
                for (NativeAdEntry<T> entry : AbstractFacebookNativeAdManager.this.loadedAds) {
                    if (entry.adData == ad && AbstractFacebookNativeAdManager.this.managerListener != null) {
                        AbstractFacebookNativeAdManager.this.managerListener.onAdClicked(entry);
                    }
                }
            }
        }

        @Override
        public final void onLoggingImpression(com.facebook.ads.Ad ad) {
            // Nothing to do here
        }

        @Override
        public final void onMediaDownloaded(Ad ad) {
            // Nothing to do here
        }

        // Ads loaded before the failure still count: a non-empty loadedAds turns the failure into
        // onAdsLoaded.
        private void notifyLoadingFailed(final Throwable cause) {
            try {
                if (AbstractFacebookNativeAdManager.this.managerListener != null) {
                    if (AbstractFacebookNativeAdManager.this.loadedAds.isEmpty()) {
                        AbstractFacebookNativeAdManager.this.managerListener.onLoadingFailed(cause);
                    } else {
                        AbstractFacebookNativeAdManager.this.managerListener.onAdsLoaded();
                    }
                }
            } catch (final Throwable e) {
                // Exceptions thrown by the listener itself are logged and reported here and go no
                // further.
                Logger.error(
                    "AbstractFacebookNativeAdManager#nativeAdListener.notifyAdLoadingFailed",
                    e
                );
                ErrorReporter.report(
                    "AbstractFacebookNativeAdManager#nativeAdListener.notifyAdLoadingFailed",
                    AdUnitRef.NATIVE,
                    e
                );
            }
        }

    };

    /**
     * Builds the entry from the loaded ad; titleMode decides which ad texts fill the title and the
     * description. For ADVERTISER_NAME_AND_HEADLINE with advertiser "Shop" and headline "Sale",
     * both non-empty, the title becomes "Shop - Sale". A mode matched by none of the four checks
     * leaves title and description unset.
     */
    protected NativeAdEntry<T> wrapAd(T nativeAd) {
        // Settings are read from the adapter on each call, so a change there affects the next ad
        // that is wrapped.
        FacebookNativeSettings adSettings = this.adapter.nativeSettings;

        final NativeAdEntry<T> nativeAdEntry = new NativeAdEntry<>(
            this.adapter,
            nativeAd
        );

        // Configure the call to action
        nativeAdEntry.setCallToAction(nativeAd.getAdCallToAction());

        // Configure the title and description
        if (adSettings.titleMode == FacebookNativeSettings.TitleMode.ADVERTISER_NAME) {
            nativeAdEntry.setTitle(nativeAd.getAdvertiserName());
            nativeAdEntry.setDescription(nativeAd.getAdBodyText());
        }
        if (adSettings.titleMode == FacebookNativeSettings.TitleMode.HEADLINE) {
            nativeAdEntry.setTitle(nativeAd.getAdHeadline());
            nativeAdEntry.setDescription(nativeAd.getAdBodyText());
        }
        if (adSettings.titleMode == FacebookNativeSettings.TitleMode.ADVERTISER_NAME_AND_HEADLINE) {
            nativeAdEntry.setTitle(StringUtils.joinNonEmpty(" - ", nativeAd.getAdvertiserName(), nativeAd.getAdHeadline()));
            nativeAdEntry.setDescription(nativeAd.getAdBodyText());
        }
        if (adSettings.titleMode == FacebookNativeSettings.TitleMode.ADVERTISER_NAME_AND_HEADLINE_IN_BODY) {
            nativeAdEntry.setTitle(nativeAd.getAdvertiserName());
            nativeAdEntry.setDescription(StringUtils.joinNonEmpty(" - ", nativeAd.getAdHeadline(), nativeAd.getAdBodyText()));
        }

        // Each entry gets its own new ClickLink.
        nativeAdEntry.adChoicesIcon = new NativeAdEntry.ClickLink();

        return nativeAdEntry;
    }

    /**
     * The ad must be an entry built by a manager of the same ad type; any other NativeAd fails the
     * cast with a ClassCastException.
     */
    public final void link(
        final NativeAd ad,
        final ViewGroup viewGroup
    ) throws SdkConfigException {
        NativeAdEntry<T> nativeAdEntry = (NativeAdEntry<T>) ad;
        T nativeAd = nativeAdEntry.adData;

        // The entry registers the container before the lookups and the subclass registration
        // below.
        nativeAdEntry.registerView(viewGroup, false);

        // The subclasses treat a null result from these lookups as a missing view.
        NativeAdIconView iconView        = ViewUtils.findViewByType(viewGroup, NativeAdIconView.class);
        NativeAdMediaView mediaView      = ViewUtils.findViewByType(viewGroup, NativeAdMediaView.class);
        List<View> clickableElementViews = ViewFinder.find(
            viewGroup,
            Arrays.asList(
                NativeAdMediaView.class,
                NativeAdIconView.class,
                AdChoicesView.class
            ),
                Arrays.asList(
                        ViewGroup.class,
                        NativeAdIconView.class,
                        NativeAdMediaView.class,
                        AdChoicesView.class
                )
        );

        // Any SdkConfigException from the subclass, such as a missing MediaView, goes straight to
        // the caller of link.
        this.registerViewForInteraction(nativeAd, viewGroup, iconView, mediaView, clickableElementViews);
    }

    /**
     * Called once per requested ad inside loadAds while the manager's lock is held; each returned
     * ad is loaded and tracked on its own.
     */
    protected abstract T createNativeAd(Context context, FacebookSettings requestConfig);

    /**
     * Receives the views gathered by link; iconView and mediaView may be null when the layout
     * lacks them.
     */
    protected abstract void registerViewForInteraction(
        final T nativeAd,
        final View containerView,
        final NativeAdIconView iconView,
        final NativeAdMediaView mediaView,
        final List<View> clickableElementViews) throws SdkConfigException;

    /**
     * While this is null, the base class drops every outcome; the subclasses' loadAds call
     * onSdkError on it without a null check.
     */
    public Listener managerListener = null;

}
