/*
 * Native banner variant built on com.facebook.ads.NativeBannerAd. It creates ads for the
 * configured placement id, marks each entry as having an icon and an image, and on link passes
 * only the MediaView found inside the NativeAdIconView to the SDK. loadAds starts the base batch
 * only when options.isOptedOut() is true; otherwise it reports onSdkError and requests nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;

import java.util.Arrays;
import java.util.List;

public final class FacebookNativeBannerAdManager extends AbstractFacebookNativeAdManager<NativeBannerAd> {

    public FacebookNativeBannerAdManager(final Context context,
                                         final FacebookNativeAdapter adapter,
                                         final FacebookSettings requestConfig,
                                         final int adCount,
                                         ConsentSettings options) {
        super(context, adapter, requestConfig, adCount, options);
    }

    @Override
    public final void loadAds() {
        if (!this.options.isOptedOut()) {
            AdError sdkError = new AdError(
                this.adapter,
                AdError.ErrorType.INTEGRATION,
                "Facebook requires a NativeAdIconView to display the cover."
            );
            // No request is started on this path, so onSdkError is the only outcome of this
            // loadAds call.
            this.managerListener.onSdkError(sdkError);
        } else {
            super.loadAds();
        }
    }

    @Override
    protected final NativeBannerAd createNativeAd(Context context, FacebookSettings requestConfig) {
        // Each call builds a new unloaded banner ad for the same placement id.
        return new NativeBannerAd(context, requestConfig.placementId);
    }

    @Override
    protected final NativeAdEntry<NativeBannerAd> wrapAd(NativeBannerAd nativeAd) {
        final NativeAdEntry<NativeBannerAd> nativeAdEntry = super.wrapAd(nativeAd);
        nativeAdEntry.hasIcon = true;
        // Entries get hasImage rather than the hasVideo and clickable flags set by
        // FacebookNativeAdManager.
        nativeAdEntry.hasImage = true;

        return nativeAdEntry;
    }

    @Override
    protected final void registerViewForInteraction(
        final NativeBannerAd nativeAd,
        final View containerView,
        final NativeAdIconView iconView,
        final NativeAdMediaView mediaView,
        final List<View> clickableElementViews) throws SdkConfigException {
        // Only the icon is required here; a layout without a NativeAdIconView leaves iconView null
        // and fails the check below.
        MediaView facebookIconView = ViewUtils.findViewByType(iconView, MediaView.class);

        if(facebookIconView == null) {
            throw new SdkConfigException(
                "Unable to find a AdIconView inside the native ad view group. To solve this issue:",
                Arrays.asList(
                    "- Make sure you include the NativeAdIconView in you native ad layout.",
                    "- Make sure you call setNativeAd() on the NativeAdIconView before calling BribeTra.Native.link() on low-level implementation."
                )
            );
        }

        // The three-argument overload takes only the icon view and the clickable views, with no
        // cover.
        nativeAd.registerViewForInteraction(
            containerView,
            facebookIconView,
            clickableElementViews
        );
    }

}
