// Stand-in for the Audience Network SDK's NativeBannerAd, written from this SDK's
// FacebookNativeBannerAdManager: a native ad with an icon only; see NativeAdBase for the load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        List<View> views = new ArrayList<>(clickableViews);
        views.add(iconView);
        registerViews(views);
    }
}
