/*
 * Native ad variant built on com.facebook.ads.NativeAd. It creates ads for the configured
 * placement id and marks each entry as having an icon and a video and as clickable. link registers
 * the container with the SDK, passing the MediaView found inside the NativeAdMediaView as the
 * cover and the one inside the NativeAdIconView as the icon. loadAds starts the base batch only
 * when options.isOptedIn() is true; otherwise it reports onSdkError.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.Arrays;
import java.util.List;

public final class FacebookNativeAdManager extends AbstractFacebookNativeAdManager<NativeAd> {

    public FacebookNativeAdManager(final Context context,
                                   final FacebookNativeAdapter adapter,
                                   final FacebookSettings requestConfig,
                                   final int adCount,
                                   ConsentSettings options) {
        super(context, adapter, requestConfig, adCount, options);
    }

    @Override
    public final void loadAds() {
        if (!this.options.isOptedIn()) {
            AdError sdkError = new AdError(
                this.adapter,
                AdError.ErrorType.INTEGRATION,
                "Facebook requires a NativeAdMediaView to display the cover."
            );
            // No request is started on this path, so the base listener never fires and onSdkError
            // is the only outcome.
            this.managerListener.onSdkError(sdkError);
        } else {
            super.loadAds();
        }
    }

    @Override
    protected final NativeAd createNativeAd(Context context, FacebookSettings requestConfig) {
        // Each call builds a new unloaded ad for the same placement id.
        return new NativeAd(context, requestConfig.placementId);
    }

    @Override
    protected final NativeAdEntry<NativeAd> wrapAd(NativeAd nativeAd) {
        // The base wrapAd fills texts and adChoicesIcon; only the capability flags are added here.
        final NativeAdEntry<NativeAd> nativeAdEntry = super.wrapAd(nativeAd);
        nativeAdEntry.hasIcon  = true;
        nativeAdEntry.hasVideo = true;
        nativeAdEntry.clickable = true;

        return nativeAdEntry;
    }

    @Override
    protected final void registerViewForInteraction(
        final NativeAd nativeAd,
        final View containerView,
        final NativeAdIconView iconView,
        final NativeAdMediaView mediaView,
        final List<View> clickableElementViews) throws SdkConfigException {
        // The icon view is optional: when none is found, null is passed on to the SDK.
        MediaView iconMediaView = ViewUtils.findViewByType(iconView, MediaView.class);
        MediaView fbMediaView   = ViewUtils.findViewByType(mediaView, MediaView.class);

        // The cover needs the inner Facebook MediaView, so a missing one fails the link.
        if(fbMediaView == null) {
            throw new SdkConfigException(
                "Unable to find a MediaView inside the native ad view group. To solve this issue:",
                Arrays.asList(
                    "- Make sure you include the NativeAdMediaView in you native ad layout.",
                    "- Make sure you call setNativeAd() on the NativeAdMediaView before calling BribeTra.Native.link() on low-level implementation."
                )
            );
        }

        // The four-argument overload takes the cover view, the icon view and the clickable views.
        nativeAd.registerViewForInteraction(
            containerView,
            fbMediaView,
            iconMediaView,
            clickableElementViews
        );
    }

}
