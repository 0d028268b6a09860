package unnamed;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.doubleclick.DoubleClickMediationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.json.JSONObject;

/**
 * This banner adapter wraps a PublisherAdView and forwards its events to the SDK listeners.
 */
public final class DoubleClickBannerAdapter extends AdContainer {

    private DoubleClickMediationAdapter adapter = null;
    private Context context = null;
    private BannerSize bannerSize = null;

    private DoubleClickNetworkConfig config = null;
    private PublisherAdView adView = null;
    /**
     * This is set only by onAdLoaded and never reset, so the adView check in hasAds also
     * matters.
     */
    private boolean loaded = false;
    private ListenerNotifier eventHandler = new ListenerNotifier(this);
    private AdContainerListener listener = null;
    /**
     * This value is passed unchanged with every click notification.
     */
    private boolean mediationFlag = false;

    public DoubleClickBannerAdapter(
            DoubleClickMediationAdapter adapter,
            Context context,
            BannerSize bannerSize,
            boolean mediationFlag
    ) {

        super();

        this.adapter = adapter;
        this.context = context;
        this.bannerSize = bannerSize;
        this.mediationFlag = mediationFlag;
    }

    private AdListener adListener = new AdListener() {

        @Override
        public final void onAdLoaded() {
            // The flag is set before notifying so that hasAds already returns true inside the
            // listener callback.
            loaded = true;
            eventHandler.notifyLoaded();
        }

        @Override
        public final void onAdFailedToLoad(int error) {
            eventHandler.notifyFailure(error);
        }

        @Override
        public final void onAdLeftApplication() {
            // Leaving the application is reported as a click; without a container listener it is
            // ignored.
            if (listener != null) {
                listener.onAdClicked(DoubleClickBannerAdapter.this, mediationFlag);
            }
        }

    };

    @Override
    public final void configure(JSONObject dynamicConfig) throws NetworkConfigException {

        if (dynamicConfig == null) {
            // This needs getSlot(), which returns the adapter given to the constructor.
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }
        this.config = new DoubleClickNetworkConfig(dynamicConfig);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.config;
    }

    @Override
    public final void validate() throws ManifestException {
    }

    @Override
    public final void loadAds() throws SdkConfigException {

        // The config must be set first through configure, otherwise config is null here.
        this.adView = new PublisherAdView(this.context);
        this.adView.setAdUnitId(this.config.adUnitId);
        // An unsupported size throws here, before any request is built.
        this.adView.setAdSizes(this.getAdSize());
        this.adView.setAdListener(this.adListener);

        PublisherAdRequest adRequest = this.adapter.getRequestBuilder().buildRequest();
        this.adView.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize getAdSize() throws UnsupportedSizeException {

        // A null bannerSize makes this switch throw NullPointerException, not
        // UnsupportedSizeException.
        switch (this.bannerSize) {
            case BANNER_320x50: {
                return com.google.android.gms.ads.AdSize.BANNER;
            }
            case BANNER_300x250: {
                return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
            }
            case BANNER_728x90: {
                return com.google.android.gms.ads.AdSize.LEADERBOARD;
            }
            case BANNER_AUTO: {
                // The pixel size for SMART_BANNER depends on the device, so getPixelSize can vary
                // between devices.
                return com.google.android.gms.ads.AdSize.SMART_BANNER;
            }
            default: {
                throw new UnsupportedSizeException(this, this.bannerSize);
            }
        }
    }

    public final Dimensions getPixelSize() throws SdkConfigException {

        com.google.android.gms.ads.AdSize size = this.getAdSize();
        // Both dimensions are measured with the stored context, so this must run before clearAds
        // clears it.
        return new Dimensions(size.getWidthInPixels(this.context), size.getHeightInPixels(this.context));
    }

    @Override
    public final void setEventSink(AdEventSink adEventSink) {

    }

    @Override
    public final boolean supportsEvent(EventType event) {
        // Always false, so the mediation reports every event of this adapter.
        return false;
    }

    @Override
    public final boolean hasAds() {
        return this.adView != null && this.loaded;
    }

    @Override
    public final View getView() {
        return this.adView;
    }

    @Override
    public final View createAdView() {
        return this.adView;
    }

    @Override
    public final void clearAds() {

        if (this.adView != null) {
            // The view is destroyed before the reference is dropped; it is then null and hasAds
            // returns false.
            this.adView.destroy();
        }

        this.adView = null;
        // The context is cleared, so getPixelSize and loadAds after clearAds would fail.
        this.context = null;
    }

    @Override
    public final void setAdListener(AdLoadListener adLoadListener) {
        this.eventHandler.listener = adLoadListener;
    }

    @Override
    public final void setContainerListener(AdContainerListener adContainerListener) {
        this.listener = adContainerListener;
    }

    @Override
    public final AdSlot getSlot() {
        return this.adapter;
    }

}
