package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.bribetra.sdk.BribeTraActivity;
import com.bribetra.sdk.mediation.rtb.RTBMediationAdapter;

import org.json.JSONObject;

/**
 * Rewarded adapter for RTB. The content arrives in the config, load caches its media on a
 * background thread, and show launches the ad activity.
 */
public final class RtbRewardedMediationAdapter implements IncentivizedAdProvider {

    // Object wrapped by this adapter.
    private RTBMediationAdapter rtbAdapter = null;
    // Current activity.
    private Activity activity = null;
    // Ad content data to be rendered.
    private InterstitialAdResponse adData = null;
    // Ongoing caching task.
    private MediaCacheTask adLoader = null;
    // The loaded RTB ads, by id.
    private AdManager adManager = AdManager.getInstance();
    // Load state notifier.
    private RtbErrorReporter errorReporter = new RtbErrorReporter(this);
    // Upstream event sink.
    private AdEventSink eventSink = null;
    // Upstream listener for ad event.
    private IncentivizedListener eventListener = null;

    public RtbRewardedMediationAdapter(RTBMediationAdapter rtbAdapter) {
        this.rtbAdapter = rtbAdapter;
    }

    @Override
    public final void configure(JSONObject json) throws NetworkConfigException {

        // A null config is rejected so that loadAds and hasAds can rely on adData and adLoader.
        if (json == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }
        this.adData = new InterstitialAdResponse(json);
        this.adLoader = this.adData.getRenderType().loader;
    }

    @Override
    public final AdSlot getSlot() {
        return this.rtbAdapter;
    }

    @Override
    public final void setAdListener(AdLoadListener listener) {
        // Load results flow through errorReporter, so the listener is stored there.
        this.errorReporter.listener = listener;
    }

    @Override
    public final void setEventSink(AdEventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adData;
    }

    @Override
    public final void validate() throws ManifestException {
        // Uses whatever activity is set at this moment, which is null if setActivity has not run.
        new RtbManifestChecker(this, this.activity).check();
    }

    @Override
    public final void loadAds() throws SdkConfigException {
        // Starting the caching of the ad using the RTB infrastructure.
        this.adManager.register(this.adData);
        // The callback is attached before the thread starts so that no start, finish or error
        // notice from the caching task is lost.
        this.adLoader.setListener(this.loaderCallback);

        // Running the caching in a background thread.
        try {
            // Caching runs off the calling thread. A Throwable escaping startCaching is only
            // reported and logged, and never reaches load's caller.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        adLoader.startCaching(adData);

                    } catch (Throwable t) {
                        ErrorReporter.report(
                            "RTBRewardedMediationAdapter.loadAd",
                            adData, t);
                        Logger.error("RTBRewardedMediationAdapter.loadAd", t);
                    }
                }
            }).start();
        } catch (InternalError e) {
            // Ignored.
        }
    }

    @Override
    public final boolean hasAds() {
        // Needs configure first; the answer comes from the caching task.
        return this.adLoader.isCacheable(this.adData);
    }

    @Override
    public final void show() {
        BribeTraActivity.setCallback(activityListener);
        Intent intent = null;
        AdActivityIntent activityHelper = new AdActivityIntent(this.activity);
        activityHelper.adResponse = this.adData;
        activityHelper.adUnit = AdUnitRef.REWARDED;
        intent = activityHelper.build();
        // onAdDisplayed fires right after the activity is started, not once it is actually
        // displayed.
        this.activity.startActivity(intent);

        if (this.eventListener != null) {
            this.eventListener.onAdDisplayed();
        }
        ImpressionReport report = new ImpressionReport();
        report.adUnit = AdUnitRef.REWARDED;
        report.adName = "RTB";
        report.adInfo = this.adData;
        report.billable = Boolean.TRUE;
        report.schedule();
    }

    @Override
    public final void setIncentivizedListener(IncentivizedListener listener) {
        this.eventListener = listener;
    }

    @Override
    public final boolean supportsEvent(EventType event) {
        return true;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void clearAds() {
        // The callback is detached first so that a still-running caching task cannot notify this
        // adapter after destroy.
        if (this.adLoader != null) {
            this.adLoader.setListener(null);
        }
        this.adLoader = null;
        this.adManager.unregister(this.adData);

    }

    // LISTENERS
    /**
     * Receiving callbacks from the caching task.
     */
    private final MediaCacheTask.CacheCallback loaderCallback = new MediaCacheTask.CacheCallback() {

        @Override
        public final void onStart() {
            // Forwards the ad's data to the sink given through setEventSink.
            if (eventSink != null) {
                eventSink.onAdEvent(
                    RtbRewardedMediationAdapter.this,
                    adData.toJson()
                );
            }
        }

        @Override
        public final void onFinish() {
            errorReporter.notifySuccess();
        }

        @Override
        public final void onError(Exception e) {
            errorReporter.notifyError(e);
        }
    };

    /**
     * Ad activity listener.
     */
    private BribeTraActivity.Callback activityListener =
        new BribeTraActivity.Callback() {
            @Override
            public void onError() {
                // Activity errors reach the listener as UNKNOWN, with no detail.
                if (eventListener != null) {
                    AdError error = new AdError(
                        RtbRewardedMediationAdapter.this,
                        AdError.ErrorType.UNKNOWN);
                    eventListener.onAdDisplayError(RtbRewardedMediationAdapter.this, error);
                }
            }

            @Override
            public void onAdClicked() {
                if (eventListener != null) {
                    eventListener.onAdClicked(RtbRewardedMediationAdapter.this);
                }
                ClickRequest request = new ClickRequest();
                request.adUnit = AdUnitRef.REWARDED;
                request.clickName = "RTB";
                request.adData = adData;
                request.schedule();
            }

            @Override
            public void onClosed(boolean completed) {
                if (eventListener != null) {
                    // The reward goes only for an ad displayed to its end, before onAdHidden.
                    if (completed) {
                        eventListener.onAdRewarded();
                    }
                    eventListener.onAdHidden(RtbRewardedMediationAdapter.this);
                }
            }
        };

}
