package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.mediation.rtb.RTBMediationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Native ad adapter for the RTB.
 */
public final class RtbNativeMediationAdapter implements NativeAdAdapter {

    // Object wrapped by this adapter.
    private RTBMediationAdapter rtbAdapter = null;
    // Context reference.
    private Context context = null;
    // Ad configuration as received.
    private JSONObject adJson = null;
    // Ad content data to be rendered.
    private NativeAdResponse nativeAdData = null;
    // Adapted ad items.
    private List<NativeAdEntry> loadedAds = new ArrayList<NativeAdEntry>();
    // Upstream load listener.
    private AdLoadListener loadListener = null;
    // Upstream listener for ad clicks.
    private AdImpressionListener impressionListener = null;
    /**
     * Holds the value passed to setAdCount.
     */
    private int adCount = 0;

    public RtbNativeMediationAdapter(RTBMediationAdapter rtbAdapter, Context context) {
        this.rtbAdapter = rtbAdapter;
        this.context = context;
    }

    @Override
    public final void configure(JSONObject adJson) throws NetworkConfigException {
        // Kept as received so getTrackingInfo hands back this same object.
        this.adJson = adJson;
        this.nativeAdData = new NativeAdResponse(adJson);
    }

    @Override
    public final AdSlot getSlot() {
        return this.rtbAdapter;
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.nativeAdData;
    }

    @Override
    public final JSONObject getTrackingInfo() {
        return this.adJson;
    }

    @Override
    public final void validate() throws ManifestException {
        //nothing to do
    }

    @Override
    public final void setAdListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public final void setImpressionListener(AdImpressionListener listener) {
        this.impressionListener = listener;
    }

    @Override
    public final void setEventSink(AdEventSink eventSink) {
        //nothing to do
    }

    @Override
    public final void loadAds() throws SdkConfigException {
        // Nothing is fetched here because the content came with the config, so success is reported
        // at once. This happens only if a listener is already set; a listener set later gets no
        // callback.
        if (this.loadListener != null) {
            this.loadListener.onAdLoaded();
        }
    }

    @Override
    public final boolean hasAds() {
        // True once configure has run, whether or not the parsed ad carries any image.
        return this.nativeAdData != null;
    }

    @Override
    public final List<NativeAdEntry> getNativeAds() {
        // The single entry is built on the first call and cached, so later calls return the same
        // list and entry until clearAds clears it. configure must have run first.
        if (this.loadedAds.size() == 0) {
            NativeAdEntry adUnit = new NativeAdEntry<>(this, this.nativeAdData);
            adUnit.setTitle(this.nativeAdData.title);
            adUnit.setDescription(this.nativeAdData.description);
            adUnit.setCallToAction(this.nativeAdData.callToAction);
            adUnit.rating = this.nativeAdData.rating;
            // Icon and cover stay null when the config lacks them, so consumers of the entry must
            // handle a missing image.
            adUnit.icon = this.createImageAsset(this.nativeAdData, NativeAd.NativeAdImage.ImageType.ICON, this.nativeAdData.icon);
            adUnit.image = this.createImageAsset(this.nativeAdData, NativeAd.NativeAdImage.ImageType.COVER, this.nativeAdData.cover);
            this.loadedAds.add(adUnit);
        }
        return this.loadedAds;
    }

    /**
     * Create an ImageAsset object from an ImageAsset field of the ad configuration.
     *
     * @return The ImageAsset object if a data is available, else null.
     */
    private NativeAdEntry.ImageAsset createImageAsset(NativeAdResponse adData, NativeAd.NativeAdImage.ImageType type, NativeAdResponse.ImageAsset imageData) {
        NativeAdEntry.ImageAsset result = null;
        if (imageData != null) {
            result = new NativeAdEntry.ImageAsset(type);
            result.url = imageData.url;
            result.width = imageData.width;
            result.height = imageData.height;
            // The device user agent goes into alt only when the ad data allows it.
            if (adData.userAgentAllowed) {
                result.alt = DeviceUtils.getUserAgent(this.context);
            }
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        // The content is in hand after configure, so there is nothing to wait for.
        return true;
    }

    @Override
    public final void linkView(NativeAd ad, ViewGroup nativeParentView) throws SdkConfigException {
        // ad must be a NativeAdEntry, as getNativeAds produces; any other type throws
        // ClassCastException.
        NativeAdEntry adUnit = (NativeAdEntry) ad;
        adUnit.registerView(nativeParentView, true);
    }

    @Override
    public final Drawable getDrawable(Context context) {
        return null;
    }

    @Override
    public final View createInlineView(Context context, NativeAd ad) {
        return null;
    }

    @Override
    public final void onImpression(NativeAd ad) {

        NativeAdEntry adUnit = (NativeAdEntry) ad;
        ResultHolder result = new ResultHolder((NativeAdResponse) adUnit.adData);
        ImpressionReport impReport = new ImpressionReport();
        impReport.adUnit = AdUnitRef.NATIVE;
        impReport.adName = "RTB";
        impReport.adInfo = result.adInfo;
        // The billable impression report is sent first, then one request per impression tracking
        // URL.
        impReport.billable = Boolean.TRUE;
        impReport.schedule();
        // Report the tracking URLs.
        for (String url : Collections.unmodifiableList(result.adInfo.impressionTrackingUrls)) {
            TrackingRequest report = new TrackingRequest();
            report.url = url;
            report.schedule();
        }
    }

    @Override
    public final void performClick(Context context, NativeAd ad) {

        NativeAdEntry adUnit = (NativeAdEntry) ad;
        ResultHolder result = new ResultHolder((NativeAdResponse) adUnit.adData);
        ClickRequest clickRequest = new ClickRequest();
        clickRequest.adUnit = AdUnitRef.NATIVE;
        clickRequest.clickName = "RTB";
        clickRequest.adData = result.adInfo;
        clickRequest.schedule();
        // Report the tracking URLs.
        for (String url : Collections.unmodifiableList(result.adInfo.clickTrackingUrls)) {
            TrackingRequest trackingRequest = new TrackingRequest();
            trackingRequest.url = url;
            trackingRequest.debug = result.adInfo.userAgentAllowed;
            trackingRequest.schedule();
        }
        // We try to open the click URL. If it fails, we try using the fallback click URL.
        boolean success = ResultHolder.openUrl(context, result.adInfo.clickUrl);
        if (success) {
            // We successfully opened the click URL. So we notify ad click to the publisher.
            if (this.impressionListener != null) {
                this.impressionListener.onAdClicked(ad);
            }
        } else {
            // The fallback is tried only when the primary URL fails. If both fail, the listener
            // gets no onAdClicked.
            if (ResultHolder.openUrl(context, result.adInfo.fallbackClickUrl)) {
                // We successfully opened the fallback click URL. So notify ad click to the publisher.
                if (this.impressionListener != null) {
                    this.impressionListener.onAdClicked(ad);
                }
            }
        }
    }

    @Override
    public final void trackVideoEvent(NativeAd nativeAd, VideoEvent event) {
        // Not supported.
    }

    @Override
    public final void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public final void unlinkView(NativeAd ad) {
        NativeAdEntry adUnit = (NativeAdEntry) ad;
        adUnit.unregisterView();
    }

    @Override
    public final View createViewWithParams(Context context, NativeAd ad, ViewOptions options, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public final View createView(Context context, NativeAd ad) {
        return null;
    }

    @Override
    public final void clearAds() {

        // Each entry's resources are released before the list is cleared. The next getNativeAds
        // call then builds a fresh entry.
        for (NativeAdEntry adItem : loadedAds) {
            adItem.clickHandler.unlink();
        }
        loadedAds.clear();
    }

    @Override
    public final boolean supportsEvent(EventType event) {
        return true;
    }

    @Override
    public final void performAdChoicesClick(Context context, NativeAd ad) {
        // Nothing to do.
    }

    @Override
    public final void applySettings(ConsentSettings consentSettings) {
    }
}
