package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetra.sdk.admob.AdMobMediationAdapter;
import com.bribetra.sdk.widget.CenterLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ad Loader for the AdMob mediation.<br/>
 * This class encapsulates the loading logic for the AdMob mediation.
 */
public final class AdMobNative implements NativeAdAdapter {

    private AdMobMediationAdapter mediationAdapter;
    private AdLoader adLoader = null;
    /**
     * Gets one entry per ad delivered by adLoader. Only clearAds() clears it.
     */
    private List<NativeAdEntry> loadedAds = new ArrayList<>();
    private JSONObject configJson = null;
    private AdMobUnitConfig adUnitConfig = null;
    private AdMobEventDispatcher eventDispatcher = new AdMobEventDispatcher(this);
    /**
     * Holds the value passed to setAdCount(), which loadAds() uses as the number of ads to
     * request.
     */
    private int adCount;
    private ConsentSettings nativeSettings;
    private Context context;
    private AdImpressionListener clickListener = null;
    /**
     * The linked entries by their Google ad, from linkView() until unlinkView().
     */
    private final Map<UnifiedNativeAd, NativeAdEntry> linkedAds = new HashMap<>();
    /**
     * The loaders of the batch that have answered, with an ad or a failure.
     */
    private int answered;
    /**
     * This AdListener propagates the load failures to the AdMobNative.
     */
    private final AdListener adListener = new AdListener() {

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            // Failures arrive only as an integer error code and are forwarded unchanged.
            AdMobNative.this.eventDispatcher.onError(errorCode);
        }
    };

    /**
     * Google's listener names no ad, so each ad is asked for by a loader of its own: this listener
     * of one loader hands its ad on and hears the ad's clicks, which count while it is linked.
     */
    private final class AdRequestListener extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        private UnifiedNativeAd ad;

        @Override
        public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            this.ad = unifiedNativeAd;
            AdMobNative.this.answered++;
            AdMobNative.this.unifiedAdListener.onUnifiedNativeAdLoaded(unifiedNativeAd);
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            // The batch fails when none of its ads came; else it ends with the ads that did.
            if (++AdMobNative.this.answered < AdMobNative.this.adCount) return;
            if (AdMobNative.this.loadedAds.isEmpty()) AdMobNative.this.adListener.onAdFailedToLoad(errorCode);
            else AdMobNative.this.eventDispatcher.onLoaded();
        }

        @Override
        public final void onAdClicked() {
            NativeAdEntry linked = AdMobNative.this.linkedAds.get(this.ad);
            if (AdMobNative.this.clickListener != null && linked != null) {
                AdMobNative.this.clickListener.onAdClicked(linked);
            }
        }
    }
    /**
     * This listener receives each loaded UnifiedNativeAd.
     */
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedAdListener =
            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    try {
                        // Runs once per delivered ad. Every AdMob entry is marked as having video
                        // and as clickable, whatever its content.
                        NativeAdEntry nativeAdEntry = new NativeAdEntry<>(
                                AdMobNative.this,
                                unifiedNativeAd);

                        /* AdMob config */
                        nativeAdEntry.hasVideo = true;
                        nativeAdEntry.clickable = true;

                        /* Adapted ad content */
                        nativeAdEntry.setTitle(unifiedNativeAd.getHeadline());
                        nativeAdEntry.setDescription(unifiedNativeAd.getBody());
                        nativeAdEntry.setCallToAction(unifiedNativeAd.getCallToAction());

                        NativeAd.Image iconImage = unifiedNativeAd.getIcon();
                        NativeAdEntry.ImageAsset iconAsset;
                        // The icon is optional; without one, entry.icon stays null. Size comes
                        // from the drawable's intrinsic size, which Android reports as -1 when the
                        // drawable has none.
                        if (iconImage == null) {
                            iconAsset = null;
                        } else {
                            iconAsset = new NativeAdEntry.ImageAsset(unnamed.NativeAd.NativeAdImage.ImageType.ICON);
                            iconAsset.url = iconImage.getUri().toString();
                            iconAsset.width = iconImage.getDrawable().getIntrinsicWidth();
                            iconAsset.height = iconImage.getDrawable().getIntrinsicHeight();
                        }
                        nativeAdEntry.icon = iconAsset;

                        AdMobNative.this.loadedAds.add(nativeAdEntry);

                        // The last answer of the batch, so onLoaded() fires once per batch. With
                        // adCount 3, only the third answer notifies.
                        if (AdMobNative.this.answered == AdMobNative.this.adCount) {
                            AdMobNative.this.eventDispatcher.onLoaded(); // notify once the last ad is loaded
                        }
                    } catch (Throwable t) {
                        // If building an entry fails, that ad is dropped. Once the batch's last
                        // answer is in, with nothing collected the batch is reported as an UNKNOWN
                        // error; otherwise the ads already collected are reported as loaded.
                        if (AdMobNative.this.answered < AdMobNative.this.adCount) return;
                        if (AdMobNative.this.loadedAds.isEmpty()) {
                            AdMobNative.this.eventDispatcher.onError(new AdError(
                                    AdMobNative.this.eventDispatcher.controller,
                                    AdError.ErrorType.UNKNOWN, t)
                            );
                        } else AdMobNative.this.eventDispatcher.onLoaded();
                    }
                }
            };

    public AdMobNative(AdMobMediationAdapter mediationAdapter, Context context) {
        this.mediationAdapter = mediationAdapter;
        this.context = context;
    }

    @Override
    public final void configure(JSONObject config) throws NetworkConfigException {
        if (config == null) throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        // The raw JSON is kept so getTrackingInfo() can return it.
        this.configJson = config;
        this.adUnitConfig = new AdMobUnitConfig(config);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adUnitConfig;
    }

    @Override
    public final JSONObject getTrackingInfo() {
        return configJson;
    }

    @Override
    public final void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public final void applySettings(ConsentSettings settings) {
        nativeSettings = settings;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void loadAds() throws SdkConfigException {
        // Requires configure() and applySettings() to have run first; adUnitConfig and
        // nativeSettings are dereferenced without checks.
        AdLoader.Builder builder = new AdLoader.Builder(this.context, this.adUnitConfig.adUnitId)
                .forUnifiedNativeAd(this.unifiedAdListener).withAdListener(this.adListener);

        AdMobConfig config = this.mediationAdapter.getConfig();

        // When video options are disabled, null is passed to setVideoOptions().
        VideoOptions videoOptions = config.videoOptionsEnabled
                ? new VideoOptions.Builder().setStartMuted(config.mutedVideo).build() : null;
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        this.adLoader = builder.build();
        AdRequest request = this.mediationAdapter.getRequestBuilder().buildRequest();

        // The loader and request are built before this check. On refusal the error goes through
        // eventDispatcher instead of being thrown, and no request is sent.
        if (!nativeSettings.isOptedIn()) {
            AdError adError = new AdError(this, AdError.ErrorType.INTEGRATION, "AdMob requires a NativeAdMediaView to display the cover.");
            this.eventDispatcher.onError(adError);
            return;
        }
        // Asks for adCount ads, one per loader. unifiedAdListener then fires once per ad received.
        this.answered = 0;
        for (int i = 0; i < adCount; i++) {
            AdRequestListener listener = new AdRequestListener();
            this.adLoader = builder.forUnifiedNativeAd(listener).withAdListener(listener).build();
            this.adLoader.loadAds(request, 1);
        }
    }

    @Override
    public final boolean hasAds() {
        // Becomes true as soon as one entry is added, even before the batch's onLoaded()
        // notification.
        return !this.loadedAds.isEmpty();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<NativeAdEntry> getNativeAds() {
        // Returns the live list, not a copy. clearAds() clears the same list callers hold.
        return this.loadedAds;
    }

    @Override
    public final View createViewWithParams(Context context, unnamed.NativeAd nativeAd, ViewOptions adViewConfig, final ViewGroup.LayoutParams layoutParams) {
        // The cast assumes nativeAd came from this adapter's getNativeAds().
        UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) ((NativeAdEntry) nativeAd).adData;

        CenterLayout centerLayout = new CenterLayout(context);
        centerLayout.setLayoutParams(layoutParams);
        centerLayout.maxWidth = adViewConfig.maxWidth;
        centerLayout.maxHeight = adViewConfig.maxHeight;

        VideoController vc = unifiedNativeAd.getVideoController();
        // Video ads take their aspect ratio from the video controller. Static ads use the first
        // image's intrinsic size; for example, 1200x628 gives about 1.91. With no images,
        // aspectRatio is left untouched.
        if (vc.hasVideoContent()) {  // Video mode
            centerLayout.setMinimumWidth(DisplayUtils.dpToPx(context, adViewConfig.minWidth));
            centerLayout.aspectRatio = vc.getAspectRatio();
        } else {                     // Static Image
            if (!unifiedNativeAd.getImages().isEmpty()) {
                NativeAd.Image coverImageAsset = unifiedNativeAd.getImages().get(0);

                double intrinsicWidth = coverImageAsset.getDrawable().getIntrinsicWidth();
                double intrinsicHeight = coverImageAsset.getDrawable().getIntrinsicHeight();
                centerLayout.aspectRatio = intrinsicWidth / intrinsicHeight;
            }
        }
        // This MediaView is an empty placeholder. linkView() finds it and hands it to
        // UnifiedNativeAdView.setMediaView().
        MediaView mediaView = new MediaView(context);
        centerLayout.addView(mediaView);
        return centerLayout;
    }

    @Override
    public final View createView(Context context, unnamed.NativeAd nativeAd) {
        return null;
    }

    @Override
    public final View createInlineView(Context context, unnamed.NativeAd nativeAd) {
        return null;
    }

    @Override
    public final void performClick(Context context, unnamed.NativeAd nativeAd) {
    }

    @Override
    public final void performAdChoicesClick(Context context, unnamed.NativeAd nativeAd) {
    }

    @Override
    public final void linkView(unnamed.NativeAd nativeAd, ViewGroup nativeAdView) throws SdkConfigException {

        NativeAdEntry nAd = (NativeAdEntry) nativeAd;
        // The view is registered before anything can throw. The catch block unregisters it on
        // SdkConfigException.
        nAd.registerView(nativeAdView, false);

        try {
            NativeViewFinder viewFinder = new NativeViewFinder(this.context);

            // A NativeAdView inside the group means the group is already linked. That link is
            // undone first so wrappers are not nested.
            NativeAdView nativeAdViewNative = ViewUtils.findViewByType(nativeAdView, NativeAdView.class);
            if (nativeAdViewNative != null) {
                NativeViewFinder.unlinkNativeAdView(nativeAdView);
            }

            //find MediaView
            MediaView mediaView = NativeViewFinder.findMediaView(nativeAdView);
            // A MediaView is required. Without one the link fails and the registration is rolled
            // back by the catch block.
            if (mediaView == null) {
                String errorMessage = "Unable to find a MediaView inside the native ad view group. To solve this issue:";
                List<String> suggestions = Arrays.asList(
                        "- Make sure you include the NativeAdMediaView in you native ad layout.",
                        "- Make sure you call setNativeAd() on the NativeAdMediaView before calling BribeTra.Native.link() on low-level implementation."
                );
                throw new SdkConfigException(errorMessage, suggestions);
            }

            UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(viewFinder.context);
            ViewBuilder vb = viewFinder.viewBuilder;

            FrameLayout.LayoutParams params;
            // The wrapper is sized with the group's own width and height, so layout params must be
            // present.
            if (nativeAdView.getLayoutParams() == null) throw new InvalidArgumentException("AdMob native ad cannot be linked to view group without layout params.");
            params = new FrameLayout.LayoutParams(ViewUtils.getLayoutWidth(nativeAdView.getLayoutParams()), ViewUtils.getLayoutHeight(nativeAdView.getLayoutParams()));

            /*
             * Recreate nativeAdView's child tree in another ViewGroup, to keep clicks interactions inside nativeAdView.
             */
            ViewGroup newNativeAdContent;
            if (nativeAdView.getLayoutParams() == null) throw new InvalidArgumentException("View group must have valid layout params.");
            // Order matters: build the container with the copied layout, move the children into
            // it, then add the wrapper to the now-empty group. The result is group,
            // UnifiedNativeAdView, container, original children, which unlinkNativeAdView()
            // reverses through getChildAt(0).
            newNativeAdContent = vb.createContainer(nativeAdView);
            vb.getLayoutAdapter(nativeAdView).copyLayout(nativeAdView, newNativeAdContent);
            ViewUtils.moveChildren(nativeAdView, newNativeAdContent);

            LayoutAdapter layoutAdapter = vb.getLayoutAdapter(nativeAdView);
            unifiedNativeAdView.addView(newNativeAdContent, params);
            nativeAdView.addView(
                    unifiedNativeAdView,
                    layoutAdapter.createLayoutParams(nativeAdView.getLayoutParams())
            );

            // ============================================================ 1. Title
            Boolean ok_title = true;
            // Asset views are found by matching displayed text, so the layout must already show
            // the ad's text before linking. A null asset is skipped and its flag stays true.
            if (nAd.getTitle() != null) {
                TextView titleView = NativeViewFinder.findTextViewByText(unifiedNativeAdView, nAd.getTitle());
                if (titleView == null) ok_title = false;
                else unifiedNativeAdView.setHeadlineView(titleView);
            }
            // ============================================================ 2. Description
            Boolean ok_description = true;
            if (nAd.getDescription() != null) {
                TextView descriptionView = NativeViewFinder.findTextViewByText(unifiedNativeAdView, nAd.getDescription());
                if (descriptionView == null) ok_description = false;
                else unifiedNativeAdView.setBodyView(descriptionView);
            }
            // ============================================================ 3. Call To Action
            Boolean ok_callToAction = true;
            if (nAd.getCallToAction() != null) {
                TextView callToActionView = NativeViewFinder.findTextViewByText(unifiedNativeAdView, nAd.getCallToAction());
                if (callToActionView == null) ok_callToAction = false;
                else unifiedNativeAdView.setCallToActionView(callToActionView);
            }
            // ============================================================ 4. Icon
            Boolean ok_icon = true;
            if (nAd.getIcon() != null) {
                // The first ImageView found becomes the icon view, whatever it displays.
                List<ImageView> updatedImageViews = NativeViewFinder.findImageViews(unifiedNativeAdView);
                if (updatedImageViews.isEmpty()) ok_icon = false;
                else unifiedNativeAdView.setIconView(updatedImageViews.get(0));
            }

            // ============================================================ 5. Video or static cover
            Boolean ok_mediaView = true;
            // Searched again inside the wrapper, where the original children now live.
            mediaView = NativeViewFinder.findMediaView(unifiedNativeAdView);
            if (mediaView == null) {
                ok_mediaView = false;
            } else {
                unifiedNativeAdView.setMediaView(mediaView);
            }

            Boolean[] cos_results = new Boolean[]{ok_title, ok_description, ok_callToAction, ok_icon, ok_mediaView};

            // setNativeAd() comes last, after every asset view has been assigned.
            unifiedNativeAdView.setNativeAd(
                    (UnifiedNativeAd) nAd.adData
            );
            this.linkedAds.put((UnifiedNativeAd) nAd.adData, nAd);

        } catch (SdkConfigException e) {
            // Rethrown after unregistering, so a failed link leaves no registration behind.
            nAd.unregisterView();
            throw e;
        }
    }

    @Override
    public final void trackVideoEvent(unnamed.NativeAd nativeAd, VideoEvent event) {
    }

    @Override
    public final void unlinkView(unnamed.NativeAd nativeAd) {
        NativeAdEntry nAd = (NativeAdEntry) nativeAd;
        NativeViewFinder viewFinder = new NativeViewFinder(this.context);

        // viewGroup is null when the ad was never linked; in that case only the registration is
        // cleared.
        ViewGroup viewGroup = nAd.impressionManager.view;
        if (viewGroup != null) {
            NativeViewFinder.unlinkNativeAdView(viewGroup);
        }
        this.linkedAds.remove(nAd.adData);
        nAd.unregisterView();
    }

    @Override
    public final void setImpressionListener(AdImpressionListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void clearAds() {
        for (NativeAdEntry entry : this.loadedAds) {
            ((UnifiedNativeAd) entry.adData).destroy();
        }
        // After this, hasAds() is false until the next load.
        this.loadedAds.clear();
        this.adLoader = null;
    }

    @Override
    public final void setAdListener(AdLoadListener listener) {
        this.eventDispatcher.listener = listener;
    }

    @Override
    public final void setEventSink(AdEventSink eventSink) {

    }

    @Override
    public final boolean supportsEvent(EventType event) {
        return false;
    }

    @Override
    public final AdSlot getSlot() {
        return this.mediationAdapter;
    }

    @Override
    public final Drawable getDrawable(Context context) {
        return null;
    }

    @Override
    public final void validate() throws ManifestException {

    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onImpression(unnamed.NativeAd nativeAd) {
    }
}
