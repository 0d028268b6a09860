/*
 * Loads AppLovin native ads and wraps each one in a NativeAdEntry that the mediation layer can
 * render. setAdCount sets how many ads to request, loadAds asks the SDK native ad service, and
 * nativeAdLoadListener copies the title, description, call to action, rating and image URLs into
 * entries appended to a shared list. Impressions are reported by posting the ad's tracking URL,
 * and clicks open its click URL and notify the impression listener. clearAds unlinks every entry's
 * click handler and empties the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.applovin.AppLovinMediationAdapter;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class NativeAdLoader implements NativeAdAdapter {

    private AppLovinMediationAdapter adapter = null;
    private Context context = null;
    /**
     * Zero until setAdCount runs, and with zero the load listener's cap keeps no entries.
     */
    private int maxAds;
    /**
     * Each successful load appends to this list and clearAds empties it, so a second load without
     * clearAds adds to the earlier entries.
     */
    private List<NativeAdEntry> nativeAds = new ArrayList<NativeAdEntry>();
    private AdStateHelper adStateHelper = new AdStateHelper(this);
    /**
     * Optional; performClick checks it for null before notifying.
     */
    private AdImpressionListener impressionListener = null;

    public NativeAdLoader(AppLovinMediationAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void setAdListener(AdLoadListener eventHandler) {
        this.adStateHelper.listener = eventHandler;
    }

    @Override
    public void setEventSink(AdEventSink eventSink) {

    }

    @Override
    public void setImpressionListener(AdImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    /**
     * The count is stored as the maximum number of ads to request and to keep from a load.
     */
    @Override
    public void setAdCount(int adCount) {
        this.maxAds = adCount;
    }

    @Override
    public void applySettings(ConsentSettings settings) {

    }

    @Override
    public boolean supportsEvent(EventType event) {
        return false;
    }

    @Override
    public void validate() throws ManifestException {

    }

    @Override
    public void configure(JSONObject configData) throws NetworkConfigException {

    }

    @Override
    public NetworkAdConfig getConfig() {
        return null;
    }

    @Override
    public void loadAds() throws SdkConfigException {
        // maxAds is passed as the requested count, and the result arrives asynchronously in
        // nativeAdLoadListener.
        this.adapter.sdk.getNativeAdService().loadNativeAds(this.maxAds, this.nativeAdLoadListener);
    }

    /**
     * True once any ad has been added. The list only grows on load and empties on clearAds.
     */
    @Override
    public boolean hasAds() {
        return this.nativeAds.size() > 0;
    }

    /**
     * Returns the live list, not a copy, so callers see later loads and the clear in clearAds.
     */
    @Override
    public List<NativeAdEntry> getNativeAds() {
        return this.nativeAds;
    }

    @Override
    public void linkView(NativeAd nativeAd, ViewGroup viewGroup) throws SdkConfigException {
        ((NativeAdEntry)nativeAd).registerView(viewGroup, true);
    }

    @Override
    public JSONObject getTrackingInfo() {
        return null;
    }

    @Override
    public void unlinkView(NativeAd nativeAd) {
        // The ads passed to this loader's methods must be NativeAdEntry objects, as built by the
        // load listener, or these casts fail.
        NativeAdEntry nativeAdEntry = (NativeAdEntry)nativeAd;
        nativeAdEntry.unregisterView();
    }

    @Override
    public void trackVideoEvent(NativeAd nativeAd, VideoEvent event) {

    }

    @Override
    public View createView(Context context, NativeAd nativeAd) {
        return null;
    }

    @Override
    public View createViewWithParams(Context context, NativeAd ad, ViewOptions viewOptions, ViewGroup.LayoutParams layoutParams) {
        return null;
    }

    @Override
    public void onImpression(NativeAd nativeAd) {
        NativeAdEntry nativeAdEntry = (NativeAdEntry)nativeAd;
        // adData holds the AppLovinNativeAd from which the entry was built.
        AppLovinNativeAd appLovinNativeAd = (AppLovinNativeAd)nativeAdEntry.adData;
        // The impression postback is dispatched asynchronously, so this method returns without
        // waiting for it.
        this.adapter.sdk.getPostbackService().dispatchPostbackAsync(appLovinNativeAd.getImpressionTrackingUrl(), null);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }

    @Override
    public View createInlineView(Context context, NativeAd nativeAd) {
        return null;
    }

    @Override
    public void performClick(Context context, NativeAd nativeAd) {
        NativeAdEntry nativeAdEntry = (NativeAdEntry)nativeAd;
        AppLovinNativeAd appLovinNativeAd = (AppLovinNativeAd)nativeAdEntry.adData;
        // The click URL is opened through the entry's own click handler before the listener hears
        // of the click.
        nativeAdEntry.clickHandler.openClickUrl(context, appLovinNativeAd.getClickUrl());
        if (this.impressionListener != null) {
            this.impressionListener.onAdClicked(nativeAd);
        }
    }

    @Override
    public void performAdChoicesClick(Context context, NativeAd nativeAd) {

    }

    @Override
    public void clearAds() {
        // Each entry's click handler is unlinked before the entries are dropped from the list.
        for(NativeAdEntry entry : this.nativeAds) {
            entry.clickHandler.unlink();
        }
        this.nativeAds.clear();
    }

    @Override
    public boolean isReady() {
        // Always true, because this loader needs no setup before loadAds.
        return true;
    }

    @Override
    public AdSlot getSlot() {
        return this.adapter;
    }

    @SuppressWarnings("deprecation")
    private final AppLovinNativeAdLoadListener nativeAdLoadListener = new AppLovinNativeAdLoadListener() {
        @Override
        public final void onNativeAdsLoaded(List ads) {
            // Keeps at most min(maxAds, ads.size()) ads: with maxAds 3 and 5 returned, indexes 0
            // to 2 are added, and with 2 returned, both are added.
            for (int i = 0; i < Math.min(maxAds, ads.size()); i++) {
                AppLovinNativeAd nativeAd = (AppLovinNativeAd) ads.get(i);

                NativeAdEntry adEntry = new NativeAdEntry(NativeAdLoader.this, nativeAd);
                adEntry.setTitle(nativeAd.getTitle());
                adEntry.setDescription(nativeAd.getDescriptionText());
                adEntry.setCallToAction(nativeAd.getCtaText());
                adEntry.rating = nativeAd.getStarRating();
                // A missing icon or cover URL leaves a null asset rather than one with an empty
                // URL.
                adEntry.icon = createImageAsset(NativeAd.NativeAdImage.ImageType.ICON, nativeAd.getIconUrl());
                adEntry.image = createImageAsset(NativeAd.NativeAdImage.ImageType.COVER, nativeAd.getImageUrl());

                nativeAds.add(adEntry);
            }

            // onLoaded runs after all entries are added, even when none were kept, so hasAds can
            // still be false at that point.
            NativeAdLoader.this.adStateHelper.onLoaded();
        }

        @Override
        public final void onNativeAdsFailedToLoad(int code) {
            // The SDK error code is passed on unchanged.
            NativeAdLoader.this.adStateHelper.onFailed(code);
        }

    };

    /**
     * Returns null for a null or zero-length URL; otherwise returns an asset of the given type
     * that holds the URL.
     */
    private static NativeAdEntry.ImageAsset createImageAsset(NativeAd.NativeAdImage.ImageType imageType, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }

        NativeAdEntry.ImageAsset imageAsset = new NativeAdEntry.ImageAsset(imageType);
        imageAsset.url = url;
        return imageAsset;
    }

}
