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
                                   final PlacementConfig placementConfig,
                                   final RequestConfig requestConfig,
                                   final int adCount,
                                   AdOptions options) {
        super(context, placementConfig, requestConfig, adCount, options);
    }

    @Override
    public final void loadAds() {
        // The banner variant checks for an icon view instead. Both throw if managerListener has
        // not been set.
        if (!this.options.hasMediaView()) {
            SdkError sdkError = new SdkError(
                this.placementConfig,
                SdkError.Type.INTEGRATION,
                "Facebook requires a NativeAdMediaView to display the cover."
            );
            this.managerListener.onSdkError(sdkError);
        } else {
            super.loadAds();
        }
    }

    @Override
    protected final NativeAd createNativeAd(Context context, RequestConfig requestConfig) {
        return new NativeAd(context, requestConfig.placementId);
    }

    @Override
    protected final NativeAdEntry<NativeAd> wrapAd(NativeAd nativeAd) {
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
        MediaView iconMediaView = ViewFinder.find(iconView, MediaView.class);
        MediaView fbMediaView   = ViewFinder.find(mediaView, MediaView.class);

        // The check is on the wrapper view, so a wrapper with no inner MediaView passes with a
        // null fbMediaView.
        if(mediaView == null) {
            throw new SdkConfigException(
                "Unable to find a MediaView inside the native ad view group. To solve this issue:",
                Arrays.asList(
                    "- Make sure you include the NativeAdMediaView in you native ad layout.",
                    "- Make sure you call setNativeAd() on the NativeAdMediaView before calling BribeTra.Native.link() on low-level implementation."
                )
            );
        }

        nativeAd.registerViewForInteraction(
            containerView,
            fbMediaView,
            iconMediaView,
            clickableElementViews
        );
    }

}
