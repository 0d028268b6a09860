package com.bribetra.sdk.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.AdController;
import unnamed.AdMobConfig;
import unnamed.AdMobInitializer;
import unnamed.AdMobNative;
import unnamed.AdMobInterstitial;
import unnamed.AdRequestBuilder;
import unnamed.AdSlot;
import unnamed.BannerAdapterImpl;
import unnamed.BannerSize;
import unnamed.NetworkConfigReadException;
import unnamed.RewardedAdapter;
import unnamed.SettingsHolder;

/**
 * AdMob as the SDK mediates it: banners, interstitials and rewarded videos. Its adapters build
 * their requests with the request builder of the network config, and the rewarded adapters share
 * Google's one rewarded video ad through rewardedVideoListener. It passes no consent of its own,
 * so it has no consent handler.
 */
public final class AdMobMediationAdapter implements AdSlot {

    /**
     * Set as the listener of Google's rewarded video ad; hands each event to every rewarded
     * adapter that added its listener.
     */
    public final RewardedVideoListeners rewardedVideoListener = new RewardedVideoListeners();

    /**
     * Null until configure runs.
     */
    private AdMobConfig config = null;

    private AdRequestBuilder requestBuilder = null;

    /**
     * Reads the network config, makes the request builder with the app's user info and runs the
     * AdMob initializer with the config's app id, mute and volume. Needed before any load.
     */
    @Override
    public void configure(Context context, JSONObject json) throws NetworkConfigReadException {
        this.config = new AdMobConfig(json);
        this.requestBuilder = new AdRequestBuilder(this.config);
        // The user info is read once, when the network is configured.
        this.requestBuilder.userInfo = SettingsHolder.getInstance().getSettings();
        // The app id and mute go on the initializer before initialize runs.
        AdMobInitializer initializer = new AdMobInitializer(context).setAppId(this.config.appId).setMuted(this.config.mutedVideo);
        initializer.volume = this.config.volume;
        // This runs last, once the app id, mute and volume are all set.
        initializer.initialize();
    }

    @Override
    public String getNetworkName() {
        return "AdMob";
    }

    @Override
    public String getSdkVersion(Context context) {
        return MobileAds.getVersionString();
    }

    @Override
    public AdMobConfig getConfig() {
        return this.config;
    }

    public AdRequestBuilder getRequestBuilder() {
        // Null before configure.
        return this.requestBuilder;
    }

    /**
     * The full-screen adapters check the manifest and load with the activity, so it is set here.
     */
    @Override
    public AdController createAdFor(Activity activity) {
        AdMobInterstitial adapter = new AdMobInterstitial(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createRewarded(Activity activity) {
        RewardedAdapter adapter = new RewardedAdapter(this);
        adapter.setActivity(activity);
        return adapter;
    }

    @Override
    public AdController createController(Context context) {
        // The native adapter needs only a context, not an activity.
        return new AdMobNative(this, context);
    }

    @Override
    public AdController createView(Context context, BannerSize size, boolean reloadOnOrientationChange) {
        // The size and the reload flag are handed to the banner adapter unchanged.
        return new BannerAdapterImpl(this, context, size, reloadOnOrientationChange);
    }

    public static final class RewardedVideoListeners implements RewardedVideoAdListener {
        /**
         * Adapters may add or remove listeners while an event is being handed out. Each loop walks
         * a snapshot, so a listener removed during an event still gets that event.
         */
        private final List<RewardedVideoAdListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(RewardedVideoAdListener listener) {
            // Adding the same listener twice makes it get every event twice. A remove takes out
            // one copy.
            this.listeners.add(listener);
        }

        public void removeListener(RewardedVideoAdListener listener) {
            this.listeners.remove(listener);
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Every added listener gets every event of the shared ad, whichever adapter loaded it.
            for (RewardedVideoAdListener listener : this.listeners) {
                listener.onRewardedVideoAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            for (RewardedVideoAdListener listener : this.listeners) {
                listener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            for (RewardedVideoAdListener listener : this.listeners) {
                listener.onRewardedVideoStarted();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            for (RewardedVideoAdListener listener : this.listeners) {
                listener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem reward) {
            for (RewardedVideoAdListener listener : this.listeners) {
                // The same reward item goes to every listener.
                listener.onRewarded(reward);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            for (RewardedVideoAdListener listener : this.listeners) {
                listener.onRewardedVideoAdLeftApplication();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            for (RewardedVideoAdListener listener : this.listeners) {
                // The error code is passed on unchanged.
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            for (RewardedVideoAdListener listener : this.listeners) {
                listener.onRewardedVideoCompleted();
            }
        }
    }
}
