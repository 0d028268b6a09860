/*
 * Adapts Audience Network native ads to the NativeAdAdapter interface. configure parses the JSON
 * into FacebookSettings and FacebookNativeSettings. loadAds then builds a manager from this
 * adapter, the settings, the requested ad count and the consent settings, and installs
 * loaderCallback on it. loaderCallback relays loaded, error and click events to the
 * AdErrorReporter and the impression listener. Loaded entries live in the manager's list, which
 * hasAds and getNativeAds read and clearAds empties. Views are fresh MediaView and AdOptionsView
 * instances created on demand.
 */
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
 * Native adapter. loadAds creates a FacebookNativeAdManager or FacebookNativeBannerAdManager,
 * depending on settings.nativeBanner, and exposes that manager's loaded entries.
 */
public final class FacebookNativeAdapter implements NativeAdAdapter {

    private FacebookMediationAdapter adapter = null;
    private Context context = null;
    /**
     * Null until loadAds and again after clearAds. hasAds and getNativeAds check for null before
     * reading it.
     */
    private AbstractFacebookNativeAdManager nativeAdLoader = null;
    private JSONObject settingsJson = null;
    private FacebookSettings settings = null;
    /**
     * Only handed to the manager when loadAds builds it, and zero unless setAdCount was called
     * first.
     */
    private int adCount;
    private AdErrorReporter eventHandler = new AdErrorReporter(this);
    /**
     * Receives click callbacks from loaderCallback; while it is null, clicks are dropped.
     */
    private AdImpressionListener listener = null;
    /**
     * Only used when loadAds builds a manager, so applySettings must come before loadAds to take
     * effect. It stays null if applySettings is never called.
     */
    private ConsentSettings mediaSettings = null;
    // The native settings ("cd", "a", "ntm") of the same network entry.
    FacebookNativeSettings nativeSettings = null;

    public FacebookNativeAdapter(FacebookMediationAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public AdSlot getSlot() {
        return this.adapter;
    }

    @Override
    public void validate() throws ManifestException {
        // Only the RecyclerView presence is checked here, with no permission or activity checks.
        SdkWrapper manifestWriter = new SdkWrapper(this.getSlot().getNetworkName(), this.context);

        try {
            // The constructor runs Class.forName. Any Throwable, whether ClassNotFoundException or
            // a linkage error, is recorded as an issue instead of escaping validate.
            new RecyclerViewChecker();
        } catch (Throwable t) { // RecyclerView is not on the classpath
            SdkWrapper.Issue issue = new SdkWrapper.Issue();

            issue.setTitle("Missing library recyclerview-v7");
            issue.setDescription("Add 'compile \"com.android.support:recyclerview-v7:+\"' in your build.gradle dependencies.");

            manifestWriter.issues.add(issue);
        }

        // Issues recorded above are handed to throwIfIncomplete, which decides whether validate
        // fails.
        manifestWriter.throwIfIncomplete();
    }

    @Override
    public void configure(JSONObject jsonSettings) throws NetworkConfigException {
        if (jsonSettings == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        } else {
            // The raw JSON is kept so getTrackingInfo can return exactly what was parsed.
            this.settingsJson = jsonSettings;
            this.settings = new FacebookSettings(jsonSettings);
            try {
                // If this throws, settingsJson and settings already hold the new JSON while
                // nativeSettings keeps its earlier value. The read exception is wrapped with the
                // network name so configure throws only NetworkConfigException.
                this.nativeSettings = new FacebookNativeSettings(jsonSettings);
            } catch (NetworkConfigReadException e) {
                throw new NetworkConfigException(this.getSlot().getNetworkName(), e);
            }
        }
    }

    @Override
    public NetworkAdConfig getConfig() {
        return this.settings;
    }

    @Override
    public JSONObject getTrackingInfo() {
        return this.settingsJson;
    }

    @Override
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public void applySettings(ConsentSettings mediaConfig) {
        this.mediaSettings = mediaConfig;
    }

    @Override
    public void loadAds() throws SdkConfigException {
        // Requires configure first. Both managers receive the same arguments and differ only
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

        // Set before the manager's loadAds runs, so any callback made during or after loading goes
        // to loaderCallback.
        this.nativeAdLoader.managerListener = this.loaderCallback;

        this.nativeAdLoader.loadAds();
    }

    @Override
    public boolean isReady() {
        // Always false, whatever hasAds reports.
        return false;
    }

    @Override
    public boolean hasAds() {
        return nativeAdLoader != null && !this.nativeAdLoader.loadedAds.isEmpty();
    }

    @Override
    public List<NativeAdEntry> getNativeAds() {
        // Empty before loadAds and after clearAds. Otherwise this is the manager's own list, so
        // later loads and clearAds change what callers hold.
        return this.nativeAdLoader == null ? Collections.<NativeAdEntry>emptyList() : this.nativeAdLoader.loadedAds;
    }

    /**
     * The nativeAd argument is ignored, and each call returns a new empty MediaView.
     */
    @Override
    public View createView(Context context, unnamed.NativeAd nativeAd) {
        return new MediaView(context);
    }

    @Override
    public View createViewWithParams(Context context, unnamed.NativeAd nativeAd, ViewOptions options, ViewGroup.LayoutParams params) {
        // Options and layout params are ignored as well.
        return new MediaView(context);
    }

    @Override
    public View createInlineView(Context context, unnamed.NativeAd nativeAd) {
        // The cast requires an entry produced by this adapter whose adData is an Audience Network
        // NativeAdBase. The third constructor argument is passed as null.
        NativeAdEntry nativeAdEntry = (NativeAdEntry) nativeAd;
        return new AdOptionsView(context, (NativeAdBase) nativeAdEntry.adData, null);
    }

    @Override
    public void performClick(Context context, unnamed.NativeAd nativeAd) {
        // nothing to do
    }

    @Override
    public void performAdChoicesClick(Context context, unnamed.NativeAd nativeAd) {
        // nothing to do
    }

    @Override
    public void linkView(unnamed.NativeAd nativeAd, ViewGroup container) throws SdkConfigException {
        // Requires loadAds first, because nativeAdLoader is null until then.
        this.nativeAdLoader.link(nativeAd, container);
    }

    @Override
    public void unlinkView(unnamed.NativeAd nativeAd) {
        NativeAdEntry nativeAdEntry = (NativeAdEntry) nativeAd;
        // Unregisters the wrapper first, then the SDK ad.
        nativeAdEntry.unregisterView();
        ((NativeAdBase) nativeAdEntry.adData).unregisterView();
    }

    @Override
    public void onImpression(unnamed.NativeAd nativeAd) {
        // nothing to do
    }

    @Override
    public void clearAds() {
        if (this.nativeAdLoader != null) {
            // Each entry is destroyed before the list is emptied. The manager is then dropped, so
            // the next loadAds builds a new one.
            AbstractFacebookNativeAdManager<?> loader = this.nativeAdLoader;
            for (NativeAdEntry entry : loader.loadedAds) {
                entry.destroy();
            }
            loader.loadedAds.clear();
        }
        this.nativeAdLoader = null;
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
    public void setImpressionListener(AdImpressionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean supportsEvent(EventType event) {
        return false;
    }

    @Override
    public void trackVideoEvent(unnamed.NativeAd nativeAd, VideoEvent playbackEvent) {
        // nothing to do
    }

    @Override
    public Drawable getDrawable(Context context) {
        // No network icon is supplied, so callers always get null.
        return null;
    }

    // -- listener

    private AbstractFacebookNativeAdManager.Listener loaderCallback = new AbstractFacebookNativeAdManager.Listener() {
        @Override
        public void onAdsLoaded() {
            FacebookNativeAdapter.this.eventHandler.notifyAdLoaded();
        }

        @Override
        public void onSdkError(unnamed.AdError sdkError) {
            // Errors already in SDK form pass straight through, while Facebook errors in
            // onFacebookError are converted by the reporter.
            FacebookNativeAdapter.this.eventHandler.notifyAdError(sdkError);
        }

        @Override
        public void onFacebookError(AdError facebookError) {
            FacebookNativeAdapter.this.eventHandler.onFacebookError(facebookError);
        }

        @Override
        public void onLoadingFailed(Throwable e) {
            AdErrorReporter reporter = FacebookNativeAdapter.this.eventHandler;
            // Any throwable from the manager becomes an UNKNOWN AdError tied to the reporter's
            // placement.
            reporter.notifyAdError(new unnamed.AdError(reporter.placement, unnamed.AdError.ErrorType.UNKNOWN, e));
        }

        @Override
        public void onAdClicked(NativeAdEntry<?> nativeAdEntry) {
            // The listener gets the clicked entry itself.
            if (FacebookNativeAdapter.this.listener != null) {
                FacebookNativeAdapter.this.listener.onAdClicked(nativeAdEntry);
            }
        }
    };

}
