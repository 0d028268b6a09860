// Stand-in for the Audience Network SDK's NativeAdBase, written from this SDK's Facebook native
// managers: a load answers on the main thread with onAdLoaded, or with onError when the placement
// id is empty. The loaded ad's texts are its placement id; a click on a view registered for
// interaction reaches the listener's onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener adListener;
    private boolean adLoaded;
    private boolean destroyed;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    public void loadAd(MediaCacheFlag flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(NativeAdBase.this, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty."));
                } else {
                    adLoaded = true;
                    adListener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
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
        destroyed = true;
        adLoaded = false;
    }
}
