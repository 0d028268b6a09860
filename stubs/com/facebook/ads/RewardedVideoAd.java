// Stand-in for the Audience Network SDK's RewardedVideoAd, written from this SDK's rewarded
// adapter. A load answers on the main thread with onAdLoaded, or with onError when the placement
// id is empty; a show of a loaded ad plays it to its end: onLoggingImpression,
// onRewardedVideoCompleted, then onRewardedVideoClosed, and uses the ad up.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onShown(RewardedVideoAdListener adListener) {
        adListener.onLoggingImpression(this);
        // The video always completes here, while a real user may close it early.
        adListener.onRewardedVideoCompleted();
        adListener.onRewardedVideoClosed();
    }
}
