// Stand-in for the Audience Network SDK's NativeAd, written from this SDK's FacebookNativeAdManager:
// a native ad with a cover (media view) and an icon; see NativeAdBase for the load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        List<View> views = new ArrayList<>(clickableViews);
        views.add(mediaView);
        views.add(adIconView);
        registerViews(views);
    }
}
