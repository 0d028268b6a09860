package unnamed;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.facebook.FacebookMediationAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import org.json.JSONObject;

/**
 * Wraps one Audience Network AdView. The size comes from the BannerSize given at construction, and
 * each loadAds call destroys the former view and builds a new one.
 */
public final class FacebookBannerAdapter extends AdContainer {

    private FacebookMediationAdapter facebookAdapter = null;
    private Context context = null;
    private BannerSize bannerSize = null;
    private FacebookSettings settings = null;
    private com.facebook.ads.AdView adView = null;
    private boolean adLoaded = false;
    private AdErrorReporter eventHandler = new AdErrorReporter(this);
    private AdContainerListener clickListener = null;
    private boolean mediateClick;

    public FacebookBannerAdapter(FacebookMediationAdapter facebookAdapter, Context context, BannerSize bannerSize, boolean mediateClick) {
        this.facebookAdapter = facebookAdapter;
        this.context = context;
        this.bannerSize = bannerSize;
        this.mediateClick = mediateClick;
    }

    @Override
    public AdSlot getSlot() {
        return this.facebookAdapter;
    }

    @Override
    public void validate() throws ManifestException {
        // nothing to do
    }

    @Override
    public void configure(JSONObject jsonSettings) throws NetworkConfigException {
        if (jsonSettings == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        } else {
            this.settings = new FacebookSettings(jsonSettings);
        }
    }

    @Override
    public boolean supportsEvent(EventType event) {
        // Always false, whatever the request.
        return false;
    }

    @Override
    public NetworkAdConfig getConfig() {
        return this.settings;
    }

    /**
     * Requires configure to have succeeded first, because settings.placementId is read without
     * a null check.
     */
    @Override
    public void loadAds() throws SdkConfigException {
        String placementId = this.settings.placementId;
        com.facebook.ads.AdSize adSize;
        switch (this.bannerSize) {
            case BANNER_AUTO:
                // BANNER_AUTO picks a 90dp-high banner on screens at least 720dp wide and a 50dp
                // one otherwise. getAdSize applies the same rule, so the two must change together.
                adSize = this.isLargeScreen() ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                break;
            case BANNER_320x50:
                adSize = com.facebook.ads.AdSize.BANNER_320_50;
                break;
            case BANNER_300x250:
                adSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
                break;
            case BANNER_728x90:
                adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
                break;
            default:
                throw new UnsupportedSizeException(this, this.bannerSize);
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.adLoaded = false;
        this.adView = new com.facebook.ads.AdView(this.context, placementId, adSize);
        this.adView.setAdListener(this.adListener);
        // Auto refresh is off, so every new creative needs another loadAds call.
        this.adView.disableAutoRefresh();
        this.adView.loadAd();
    }

    private boolean isLargeScreen() {
        // The threshold is inclusive: a screen exactly 720dp wide counts as large.
        return DisplayUtils.getScreenWidthDp(this.context) >= 720.0;
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public View createAdView() {
        return this.adView;
    }

    public Dimensions getAdSize() throws SdkConfigException {
        // For BANNER_AUTO, the width is the full screen width in pixels and the height is 90dp or
        // 50dp converted to pixels. This mirrors the size chosen in loadAds.
        if (this.bannerSize == BannerSize.BANNER_AUTO) {
            if (this.isLargeScreen()) {
                return new Dimensions(DisplayUtils.getDisplayMetrics(this.context).widthPixels, DisplayUtils.dpToPx(this.context, 90));
            }
            return new Dimensions(DisplayUtils.getDisplayMetrics(this.context).widthPixels, DisplayUtils.dpToPx(this.context, 50));
        }
        switch (this.bannerSize) {
            case BANNER_320x50:
            case BANNER_300x250:
            case BANNER_728x90:
                return this.bannerSize.getDimensions(this.context);
            default:
                throw new UnsupportedSizeException(this, this.bannerSize);
        }
    }

    @Override
    public boolean hasAds() {
        // Needs both a view and an onAdLoaded callback of its load. adLoaded is reset by each
        // loadAds but not by clearAds, so after clearAds only the null adView makes this false.
        return this.adView != null && this.adLoaded;
    }

    @Override
    public void clearAds() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        // The context is dropped as well, so a loadAds after clearAds would build the view with a
        // null context.
        this.adView = null;
        this.context = null;
    }

    @Override
    public void setEventSink(AdEventSink eventSink) {
        // nothing to do
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        this.eventHandler.listener = listener;
    }

    @Override
    public void setContainerListener(AdContainerListener listener) {
        this.clickListener = listener;
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            FacebookBannerAdapter.this.adLoaded = true;
            FacebookBannerAdapter.this.eventHandler.notifyAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            FacebookBannerAdapter.this.eventHandler.onFacebookError(error);
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Passes along the mediateClick flag fixed at construction. Without a listener, clicks
            // are not reported.
            if (FacebookBannerAdapter.this.clickListener != null) {
                FacebookBannerAdapter.this.clickListener.onAdClicked(FacebookBannerAdapter.this, FacebookBannerAdapter.this.mediateClick);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // nothing to do
        }
    };

}
