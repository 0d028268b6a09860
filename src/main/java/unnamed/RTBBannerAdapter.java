/*
 * Wraps an RTB banner response as an ad container that loads, sizes and renders a banner view.
 * configure parses the JSON into a banner response and takes the media cache task from its render
 * type. loadAds registers that response with the ad manager, works out layout params and starts
 * caching on a new thread. The cache callbacks send the start event to the event sink and send
 * success or failure to the error reporter that holds the load listener. createAdView builds the
 * banner view and wires its impression and click trackers to listeners that schedule reports.
 * Calls must run in the order configure, loadAds, createAdView, and clearAds detaches the adapter
 * and unregisters the response.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.mediation.rtb.RTBMediationAdapter;
import com.bribetra.sdk.widget.BannerView;

import org.json.JSONObject;

/**
 * {@link AdContainer} for RTB banner ad units.
 */
public final class RTBBannerAdapter extends AdContainer {

    // ATTRIBUTES

    private RTBMediationAdapter mediationAdapter = null;

    /**
     * Used for display metrics, dp-to-pixel conversion and for building the banner view.
     */
    private Context context = null;
    private BannerSize adSize = null;

    /**
     * Stays null until configure runs. getConfig, loadAds, getSize and createAdView all read it.
     */
    private BannerAdResponse adResponse = null;
    /**
     * Stays null until loadAds runs. hasAds treats a non-null value as proof that loading was
     * started.
     */
    private ViewGroup.LayoutParams layoutParams = null;

    private BannerView bannerView = null;
    private MediaCacheTask adLoader = null;

    /**
     * Copied into the autoRedirect field of every impression report and click request, and passed
     * to the container listener on click.
     */
    private boolean autoRefresh;

    private AdManager adManager = AdManager.getInstance();

    /**
     * Holds the load listener given to setAdListener and reports cache success or failure to it.
     */
    private RtbErrorReporter eventHelper = new RtbErrorReporter(this);

    // ADAPTER

    private AdEventSink eventSink = null;
    /**
     * Receives clicks from the banner view, together with the autoRefresh flag.
     */
    private AdContainerListener clickListener = null;

    // CONSTRUCTOR

    public RTBBannerAdapter(RTBMediationAdapter mediationAdapter, Context context, BannerSize adSize,
                            boolean autoRefresh) {
        this.mediationAdapter = mediationAdapter;
        this.context = context;
        this.adSize = adSize;
        this.autoRefresh = autoRefresh;
    }

    // INITIALIZATION

    @Override
    public final void validate() throws ManifestException {
        // nothing
    }

    @Override
    public final void configure(JSONObject jsonObject) throws NetworkConfigException {
        // A missing config is rejected with an exception labelled by the slot's network name.
        if (jsonObject == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }

        this.adResponse = new BannerAdResponse(jsonObject);
        // The render type picks the cache task. loadAds() and hasAds() use adLoader and adResponse
        // unchecked, so configure must run first.
        this.adLoader = this.adResponse.getRenderType().loader;
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adResponse;
    }

    @Override
    public final void loadAds() throws SdkConfigException {
        this.adManager.register(this.adResponse);

        // BANNER_AUTO falls back to a full-width banner unless the response carries both original
        // dimensions. If either one is null, resolveSize is skipped.
        if (this.adSize == BannerSize.BANNER_AUTO
                && (this.adResponse.originalHeight == null || this.adResponse.originalWidth == null)) {
            // Example: an 800dp-wide screen gives 90dp and a 360dp screen gives 50dp. A width of
            // exactly 720dp already gives 90.
            int height = DisplayUtils.getScreenWidthDp(this.context) >= 720
                    ? 90 : 50;
            this.layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(this.context, height)
            );
        } else {
            // we need to assign layoutParams, at least to determine the View is ready.
            // this can throw UnsupportedSizeException
            Dimensions dimensions = this.resolveSize();
            this.layoutParams = new ViewGroup.LayoutParams(dimensions.width, dimensions.height);
        }

        // The callback is attached before the thread starts, so the cache task can report start,
        // finish or error to this adapter.
        this.adLoader.setListener(this.loaderCallback);

        try {
            // loadAds returns before caching completes. The outcome arrives later through
            // loaderCallback.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Any Throwable from startCaching is reported and logged here and does
                            // not propagate out of the thread.
                            try {
                                adLoader.startCaching(adResponse);
                            } catch (Throwable tr) {
                                ErrorReporter.report("RTBBannerMediationAdapter.loadAd", adResponse, tr);
                                Logger.error("RTBBannerMediationAdapter.loadAd", tr);
                            }
                        }
                    }
            ).start();
        } catch (InternalError e) {
            // the caching thread could not be started
        }
    }

    /**
     * Get the concrete {@link Dimensions} for this AdSize.
     *
     * @throws SdkConfigException AdSize not supported by BribeTra SDK.
     */
    private Dimensions resolveSize() throws SdkConfigException {
        // The fixed sizes ask the enum for their pixel dimensions. BANNER_AUTO only reaches this
        // switch when both original dimensions are present, because loadAds and getSize handle the
        // other case first.
        switch (this.adSize) {
            case BANNER_320x50:
            case BANNER_300x250:
            case BANNER_728x90:
                return this.adSize.getDimensions(this.context);

            // Example: an original size of 320 by 50 dp is turned into pixels with the device
            // density.
            case BANNER_AUTO:
                return new Dimensions(
                        DisplayUtils.dpToPx(this.context, this.adResponse.originalWidth),
                        DisplayUtils.dpToPx(this.context, this.adResponse.originalHeight)
                );

            // Any other size throws, and the exception propagates out of loadAds or getSize.
            default:
                throw new UnsupportedSizeException(this, this.adSize);
        }
    }

    /**
     * Get the size of the banner, in pixels.
     *
     * @throws SdkConfigException AdSize not supported by BribeTra SDK.
     */
    public final Dimensions getSize() throws SdkConfigException {
        // Same fallback as loadAds(), but it reports the full screen width in pixels where
        // loadAds() uses MATCH_PARENT.
        if (this.adSize == BannerSize.BANNER_AUTO
                && (this.adResponse.originalHeight == null || this.adResponse.originalWidth == null)) {
            // Uses the same 720dp threshold as loadAds, so the two methods agree on the banner
            // height.
            int height = DisplayUtils.getScreenWidthDp(this.context) >= 720
                    ? 90 : 50;
            return new Dimensions(
                    DisplayUtils.getDisplayMetrics(this.context).widthPixels,
                    DisplayUtils.dpToPx(this.context, height)
            );
        }
        return this.resolveSize();
    }

    @Override
    public final boolean hasAds() {
        // layoutParams is only non-null once loadAds() has run, so this is false before loading
        // even if the media is cacheable.
        return (
                this.layoutParams != null && this.adLoader.isCacheable(this.adResponse)
        );
    }

    @Override
    public final View createAdView() {
        // The view is built from the requested size, the response and the RTB part of the identity
        // manager's config.
        this.bannerView = new BannerView(
                this.context, this.adSize, this.adResponse,
                IdentityManager.getInstance().getConfig(true, true).rtbConfig
        );
        this.bannerView.setLayoutParams(layoutParams);
        // Impressions come from the view's tracker and clicks from its click tracker. Both are
        // routed to the listeners below.
        this.bannerView.impressionTracker.listener = this.impressionListener;
        this.bannerView.clickTracker.clickListener = this.clickCallback;
        return this.bannerView;
    }

    @Override
    public final View getView() {
        return this.bannerView;
    }

    @Override
    public final void clearAds() {
        // Detaching the listener stops any later cache callbacks from reaching this adapter once
        // it is cleared.
        if (this.adLoader != null) this.adLoader.setListener(null);
        this.adLoader = null;

        this.bannerView = null;
        // adResponse is kept, so it is still the same object that loadAds registered when it is
        // unregistered here.
        this.adManager.unregister(this.adResponse);
    }

    @Override
    public final boolean supportsEvent(EventType event) {
        // Only impressions and clicks are reported. Every other event type returns false.
        return (
                event == EventType.IMPRESSION
                        || event == EventType.CLICK
        );
    }

    @Override
    public final void setAdListener(AdLoadListener adLoadListener) {
        // The load listener is stored on the error reporter, which sends it the results of
        // onFinish and onError.
        this.eventHelper.listener = adLoadListener;
    }

    @Override
    public final void setContainerListener(AdContainerListener adContainerListener) {
        this.clickListener = adContainerListener;
    }

    @Override
    public final void setEventSink(AdEventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final AdSlot getSlot() {
        // The slot is the mediation adapter given to the constructor. configure uses it to label
        // the null-config error.
        return this.mediationAdapter;
    }

    private final MediaCacheTask.CacheCallback loaderCallback = new MediaCacheTask.CacheCallback() {
        @Override
        public final void onStart() {
            // The event sink is optional. Without one, the start event is dropped.
            if (eventSink != null) {
                // eventSink fires with the response JSON when caching starts. Success through
                // the banner listener waits for onFinish.
                eventSink.onAdEvent(RTBBannerAdapter.this, adResponse.toJson());
            }
        }

        @Override
        public final void onFinish() {
            // Load success is reported only when caching finishes.
            eventHelper.notifySuccess();
        }

        @Override
        public final void onError(Exception e) {
            eventHelper.notifyError(e);
        }
    };

    // IMPRESSION AND CLICK

    private ImpressionTracker.Listener impressionListener = new ImpressionTracker.Listener() {
        @Override
        public final void onImpression(AdData adData, Boolean isViewable) {
            // billable takes the viewability flag from the tracker, so a null or false flag marks
            // the impression as not billable.
            ImpressionReport report = new ImpressionReport();
            report.adUnit = AdUnitRef.BANNER;
            report.secondaryAdUnit = adSize.size;
            report.autoRedirect = autoRefresh;
            report.adName = "RTB";
            report.adInfo = adData;
            report.billable = isViewable;
            report.schedule();
        }
    };

    private AdRenderer.ClickListener clickCallback = new AdRenderer.ClickListener() {
        @Override
        public final void onAdClicked(AdData adData) {
            // The container listener is told first, and a click request is scheduled whether or
            // not a listener is set.
            if (clickListener != null) {
                clickListener.onAdClicked(RTBBannerAdapter.this, autoRefresh);
            }

            ClickRequest request = new ClickRequest();
            request.adUnit = AdUnitRef.BANNER;
            request.secondaryAdUnit = adSize.size;
            request.autoRedirect = autoRefresh;
            request.clickName = "RTB";
            request.adData = adData;
            request.schedule();
        }
    };
}
