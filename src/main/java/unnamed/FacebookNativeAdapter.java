package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.facebook.FacebookMediationAdapter;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Native adapter. loadAd creates a FacebookNativeAdManager or FacebookNativeBannerAdManager,
 * depending on settings.nativeBanner, and exposes that manager's loaded entries.
 */
public final class FacebookNativeAdapter implements AdAdapter2 {

    private FacebookMediationAdapter adapter = null;
    private Context context = null;
    private AbstractFacebookNativeAdManager nativeAdLoader = null;
    private JSONObject settingsJson = null;
    private FacebookSettings settings = null;
    private int adCount;
    private AdErrorReporter eventHandler = new AdErrorReporter(this);
    private AdImpressionListener listener = null;
    private ConsentSettings mediaSettings = null;

    public FacebookNativeAdapter(FacebookMediationAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public AdSlot getAdapter() {
        return this.adapter;
    }

    @Override
    public void registerManifest() throws ManifestException {
        // The probe result is only recorded as an issue, so the manifest is written whether or not
        // RecyclerView is present.
        SdkWrapper manifestWriter = new SdkWrapper(this.getAdapter().getAdapterName(), this.context);

        try {
            new RecyclerViewChecker();
        } catch (Throwable t) { // RecyclerView is not on the classpath
            SdkWrapper.Issue issue = new SdkWrapper.Issue();

            issue.setTitle("Missing library recyclerview-v7");
            issue.setDescription("Add 'compile \"com.android.support:recyclerview-v7:+\"' in your build.gradle dependencies.");

            manifestWriter.issues.add(issue);
        }

        manifestWriter.write();
    }

    @Override
    public void parseSettings(JSONObject jsonSettings) throws NetworkConfigException {
        if (jsonSettings == null) {
            throw new DynamicConfigNullException(this.getAdapter().getAdapterName());
        } else {
            // The raw JSON is kept so toJson can return exactly what was parsed.
            this.settingsJson = jsonSettings;
            this.settings = new FacebookSettings(jsonSettings);
        }
    }

    @Override
    public AdConfig4 getSettings() {
        return this.settings;
    }

    @Override
    public JSONObject toJson() {
        return this.settingsJson;
    }

    @Override
    public void setLayoutId(int nativeAdLayoutId) {
        // The value passed here is stored in adCount and handed to the manager constructor in that
        // argument position.
        this.adCount = nativeAdLayoutId;
    }

    @Override
    public void setMediaConfig(ConsentSettings mediaConfig) {
        this.mediaSettings = mediaConfig;
    }

    @Override
    public void loadAd() throws SdkConfigException {
        // Requires parseSettings first. Both managers receive the same arguments and differ only
        // in type.
        if (!this.settings.nativeBanner) {
            this.nativeAdLoader = new FacebookNativeAdManager(
                    this.context,
                    this,
                    this.settings,
                    this.adCount,
                    this.mediaSettings
            );
        } else {
            this.nativeAdLoader = new FacebookNativeBannerAdManager(
                    this.context,
                    this,
                    this.settings,
                    this.adCount,
                    this.mediaSettings
            );
        }

        // The listener must be set before loadAds, or a callback fired during loadAds would find
        // no listener.
        this.nativeAdLoader.managerListener = this.loaderCallback;

        this.nativeAdLoader.loadAds();
    }

    @Override
    public boolean isCustomRendered() {
        return false;
    }

    @Override
    public boolean isReady() {
        // Ready as soon as at least one entry has loaded.
        return nativeAdLoader != null && !this.nativeAdLoader.loadedAds.isEmpty();
    }

    @Override
    public List<NativeAdEntry> getNativeAds() {
        // Empty before loadAd and after destroy. Otherwise this is the manager's own list, so
        // later loads and destroy change what callers hold.
        return this.nativeAdLoader == null ? Collections.<NativeAdEntry>emptyList() : this.nativeAdLoader.loadedAds;
    }

    @Override
    public View createView(Context context, unnamed.NativeAd nativeAd) {
        // Both view factories ignore the ad and the layout params and return a fresh MediaView.
        return new MediaView(context);
    }

    @Override
    public View createViewWithParams(Context context, unnamed.NativeAd nativeAd, AdData3 adData, ViewGroup.LayoutParams params) {
        return new MediaView(context);
    }

    @Override
    public View createInlineView(Context context, unnamed.NativeAd nativeAd) {
        // The cast requires an entry produced by this adapter whose data is a NativeAdBase.
        NativeAdEntry nativeAdEntry = (NativeAdEntry) nativeAd;
        return new AdOptionsView(context, (NativeAdBase) nativeAdEntry.data, null);
    }

    @Override
    public void onAdShown(Context context, unnamed.NativeAd nativeAd) {
        // nothing to do
    }

    @Override
    public void onAdHidden(Context context, unnamed.NativeAd nativeAd) {
        // nothing to do
    }

    @Override
    public void renderAd(unnamed.NativeAd nativeAd, ViewGroup container) throws SdkConfigException {
        // Requires loadAd first, because nativeAdLoader is null until then.
        this.nativeAdLoader.link(nativeAd, container);
    }

    @Override
    public void unregisterAd(unnamed.NativeAd nativeAd) {
        NativeAdEntry nativeAdEntry = (NativeAdEntry) nativeAd;
        // Unregisters the wrapper first, then the SDK ad. The data is cast to NativeAd here.
        nativeAdEntry.unregisterView();
        ((NativeAd) nativeAdEntry.data).unregisterView();
    }

    @Override
    public void onAdDestroyed(unnamed.NativeAd nativeAd) {
        // nothing to do
    }

    @Override
    public void destroy() {
        if (this.nativeAdLoader != null) {
            AbstractFacebookNativeAdManager loader = this.nativeAdLoader;
            // Each entry is destroyed before the list is cleared. Clearing also empties any list
            // previously returned by getNativeAds.
            for (NativeAdEntry entry : loader.loadedAds) {
                entry.destroy();
            }
            loader.loadedAds.clear();
        }
        this.nativeAdLoader = null;
    }

    @Override
    public void setAdOptions(AdEventSink options) {
        // nothing to do
    }

    @Override
    public void setEventListener(AdLoadListener listener) {
        this.eventHandler.listener = listener;
    }

    @Override
    public void setListener(AdImpressionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSupported(AdRequest3 r) {
        return false;
    }

    @Override
    public void onAdBound(unnamed.NativeAd nativeAd, PlaybackEvent playbackEvent) {
        // nothing to do
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }

    // -- listener

    private AbstractFacebookNativeAdManager.Listener loaderCallback = new AbstractFacebookNativeAdManager.Listener() {
        @Override
        public void onAdsLoaded() {
            FacebookNativeAdapter.this.eventHandler.notifyAdLoaded();
        }

        @Override
        public void onSdkError(AdError4 sdkError) {
            FacebookNativeAdapter.this.eventHandler.notifyAdError(sdkError);
        }

        @Override
        public void onFacebookError(AdError facebookError) {
            FacebookNativeAdapter.this.eventHandler.onFacebookError(facebookError);
        }

        // Any throwable raised while loading becomes an UNKNOWN error tied to the reporter's
        // placement.
        @Override
        public void onLoadingFailed(Throwable e) {
            AdErrorReporter reporter = FacebookNativeAdapter.this.eventHandler;
            reporter.notifyAdError(new AdError4(reporter.placement, AdError4.ErrorType.UNKNOWN, e));
        }
    };

}
