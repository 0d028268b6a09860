// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd, written from this project's AdMob
// rewarded adapter. A load answers on the main thread with onRewardedVideoAdLoaded, or with
// onRewardedVideoAdFailedToLoad(invalid request) when the ad unit id is empty. A show of the
// loaded ad answers with opened, started, completed, then onRewarded with the reward that the
// ad unit was given (setReward; none when it was given none), then closed; the ad is then used up.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

public final class RewardedVideoAd {
    private static final Map<String, RewardItem> REWARDS = new HashMap<>();

    private final Context context;
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private AdRequest request;
    private boolean loaded;

    /**
     * The SDK's RewardedVideoAd is an interface got from MobileAds; this class can be built
     * directly.
     */
    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    /**
     * The reward that an ad unit grants, as the ad network's console sets it.
     */
    public static synchronized void setReward(String adUnitId, final String type, final int amount) {
        REWARDS.put(adUnitId, new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                loaded = valid;
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardItem reward;
        synchronized (RewardedVideoAd.class) {
            reward = REWARDS.get(adUnitId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Every event arrives in one main-thread task, with no video played between them.
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                if (reward != null) {
                    listener.onRewarded(reward);
                }
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
