// Stand-in for the Audience Network SDK's RewardedVideoAdListener, written from this SDK's
// rewarded adapter: AdListener plus the completion (the reward) and close callbacks.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
