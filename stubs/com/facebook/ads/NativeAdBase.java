// Stand-in for the Audience Network SDK's NativeAdBase, written from this SDK's Facebook native
// managers: it loads as PlacementAd says. The loaded ad's texts are its placement id; a click on
// a view registered for interaction reaches the listener's onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase extends PlacementAd<NativeAdListener> {

    public enum MediaCacheFlag {
        ALL
    }

    private final List<View> registeredViews = new ArrayList<>();

    protected NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public void loadAd(MediaCacheFlag flag) {
        // The flag is ignored and onMediaDownloaded is never called, unlike the real SDK, which
        // downloads the ad's media.
        loadAd();
    }

    public String getAdHeadline() {
        return adLoaded ? placementId : null;
    }

    public String getAdvertiserName() {
        return adLoaded ? placementId : null;
    }

    public String getAdBodyText() {
        return adLoaded ? placementId : null;
    }

    public String getAdCallToAction() {
        return adLoaded ? placementId : null;
    }

    /**
     * Clicks on the given views reach the listener's onAdClicked until unregisterView.
     */
    void registerViews(List<View> views) {
        unregisterView();
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAdBase.this);
                    }
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}
