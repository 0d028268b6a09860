/*
 * Wraps an AdMob AdView as a banner container. configure parses the ad unit, loadAds builds and
 * requests a fresh view, and the inner AdListener feeds load results to the dispatcher and
 * click-outs to the container listener. The loaded flag and adView are shared by loadAds, the
 * callbacks, hasAds and clearAds. The size enum maps to an AdMob AdSize both for requests and for
 * pixel measurement.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.admob.AdMobMediationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

public final class BannerAdapterImpl extends AdContainer {

    private AdMobMediationAdapter adapter = null;

    private Context context = null;

    private BannerSize bannerSize = null;

    private AdMobUnitConfig adConfig = null;

    private AdView adView = null;

    private boolean loaded = false;

    /**
     * The dispatcher holds this container as its controller, so the errors it builds name this
     * banner.
     */
    private AdMobEventDispatcher callbacks = new AdMobEventDispatcher(this);

    private AdContainerListener listener = null;

    private boolean autoRefresh;

    /**
     * These callbacks come from the AdView set up in loadAds; a failed load leaves loaded false.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public final void onAdLoaded() {
            BannerAdapterImpl.this.loaded = true;
            BannerAdapterImpl.this.callbacks.onLoaded();
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            BannerAdapterImpl.this.callbacks.onError(errorCode);
        }

        @Override
        public final void onAdLeftApplication() {
            if (BannerAdapterImpl.this.listener != null) {
                // Leaving the app is reported as a click, together with the auto-refresh flag
                // given at construction.
                BannerAdapterImpl.this.listener.onAdClicked(BannerAdapterImpl.this, BannerAdapterImpl.this.autoRefresh);
            }
        }
    };

    public BannerAdapterImpl(AdMobMediationAdapter adMobMediationAdapter, Context context, BannerSize bannerSize, boolean autoRefresh) {
        this.adapter = adMobMediationAdapter;
        this.context = context;
        this.bannerSize = bannerSize;
        this.autoRefresh = autoRefresh;
    }

    /**
     * This banner checks no manifest requirements.
     */
    @Override
    public final void validate() throws ManifestException {
    }

    @Override
    public final void configure(JSONObject json) throws NetworkConfigException {
        // A null config is rejected with the slot's network name before any parsing.
        if (json == null) {
            throw new DynamicConfigNullException(getSlot().getNetworkName());
        }
        this.adConfig = new AdMobUnitConfig(json);
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adConfig;
    }

    /**
     * Requires configure first. Each call destroys the former AdView and builds a fresh one, not
     * ready until its own load. The size is resolved before the request, so an unsupported size
     * throws before anything is requested.
     */
    @Override
    public final void loadAds() throws SdkConfigException {
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.loaded = false;
        this.adView = new AdView(this.context);
        this.adView.setAdUnitId(this.adConfig.adUnitId);
        this.adView.setAdSize(createAdSize());
        this.adView.setAdListener(this.adListener);
        // The request is built by the owning mediation adapter, not by this container.
        AdRequest request = this.adapter.getRequestBuilder().buildRequest();
        this.adView.loadAd(request);
    }

    private AdSize createAdSize() throws UnsupportedSizeException {
        // BANNER_AUTO maps to AdMob's smart banner, which adapts to the screen width; any enum
        // value not listed throws.
        switch (this.bannerSize) {
            case BANNER_AUTO:
                return AdSize.SMART_BANNER;
            case BANNER_320x50:
                return AdSize.BANNER;
            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_728x90:
                return AdSize.LEADERBOARD;
            default:
                throw new UnsupportedSizeException(this, this.bannerSize);
        }
    }

    /**
     * Pixels depend on the context's density, for example 320x50 at density 2 gives 640x100. Needs
     * the context, so it cannot be used after clearAds().
     */
    public final Dimensions getSize() throws SdkConfigException {
        AdSize adSize = createAdSize();
        return new Dimensions(adSize.getWidthInPixels(this.context), adSize.getHeightInPixels(this.context));
    }

    /**
     * loaded is set true by onAdLoaded and reset by each loadAds.
     */
    @Override
    public final boolean hasAds() {
        return this.adView != null && this.loaded;
    }

    /**
     * getView and createAdView return the same instance, which is null before the first loadAds
     * and after clearAds.
     */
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
            this.adView.destroy();
        }
        // The context is dropped as well, so loadAds, which builds its AdView from the context,
        // cannot run again on this instance.
        this.adView = null;
        this.context = null;
    }

    @Override
    public final void setAdListener(AdLoadListener adLoadListener) {
        this.callbacks.listener = adLoadListener;
    }

    @Override
    public final void setContainerListener(AdContainerListener adContainerListener) {
        this.listener = adContainerListener;
    }

    /**
     * Events are not forwarded, matching supportsEvent returning false.
     */
    @Override
    public final void setEventSink(AdEventSink adEventSink) {
    }

    @Override
    public final AdSlot getSlot() {
        return this.adapter;
    }

    @Override
    public final boolean supportsEvent(EventType eventType) {
        return false;
    }

    @Override
    public final boolean checkHeight(Context context, View view, String networkName) {
        // The view must be an AdView, as returned by getView, or the cast throws; its AdSize
        // height in pixels is checked for the network.
        return AdSizeChecker.check(context, ((AdView) view).getAdSize().getHeightInPixels(context), networkName);
    }
}
