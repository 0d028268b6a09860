// Stand-in for the Audience Network SDK's AdView (a banner), written from this SDK's banner
// adapter. A load answers on the main thread with onAdLoaded, or with onError when the placement
// id is empty; a click on the view goes to the listener's onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void disableAutoRefresh() {
        // No refresh runs in the stand-in.
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(AdView.this, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty."));
                } else {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked(this);
        }
        return super.performClick();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
