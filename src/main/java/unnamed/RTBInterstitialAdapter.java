/*
 * Wraps an RTB interstitial response so that it can be loaded and shown as a full-screen activity.
 * configure parses the JSON into an interstitial response and takes the cache task from its render
 * type. loadAds registers the response and starts caching on a new thread, and the cache callbacks
 * report to the event sink and the load listener. show registers an activity callback, starts the
 * activity with an intent, reports the ad as displayed and schedules an impression. The callback
 * maps activity errors, clicks and closes onto the interstitial listener. setActivity must come
 * before validate and show, and configure must come before loadAds.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.bribetra.sdk.BribeTraActivity;
import com.bribetra.sdk.mediation.rtb.RTBMediationAdapter;

import org.json.JSONObject;

/**
 * {@link BatchAdListener} for RTB interstitial ad units.
 */
public final class RTBInterstitialAdapter implements BatchAdListener {

    // ===================== ATTRIBUTES =====================

    private RTBMediationAdapter mediationAdapter = null;
    /**
     * Both the manifest check and starting the ad activity use this activity.
     */
    private Activity activity = null;
    private InterstitialAdResponse adResponse = null;
    private MediaCacheTask adLoader = null;
    private AdManager adManager = AdManager.getInstance();
    /**
     * Holds the load listener and reports cache success or failure to it.
     */
    private RtbErrorReporter eventHelper = new RtbErrorReporter(this);
    private AdEventSink eventSink = null;
    /**
     * Receives display, error, click and hidden events. It may be null, and each use checks for
     * that.
     */
    private BatchAdLoader interstitialListener = null;

    // ===================== CONSTRUCTOR =====================

    public RTBInterstitialAdapter(RTBMediationAdapter mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    // ===================== INITIALIZATION =====================

    @Override
    public final void setActivity(Activity activity) {
        // validate() and show() both use this Activity, so it must be set before either.
        this.activity = activity;
    }

    @Override
    public final void validate() throws ManifestException {
        // we check the presence of various tags in the AndroidMainfest.
        new RtbManifestChecker(this, this.activity).check();
    }

    @Override
    public final void configure(JSONObject jsonObject) throws NetworkConfigException {
        if (jsonObject == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }

        this.adResponse = new InterstitialAdResponse(jsonObject);
        // configure must run before loadAds() and hasAds(), which use adLoader and adResponse
        // unchecked.
        this.adLoader = this.adResponse.getRenderType().loader;
    }

    @Override
    public final NetworkAdConfig getConfig() {
        return this.adResponse;
    }

    @Override
    public final void loadAds() throws SdkConfigException {
        // The response is registered before caching starts. clearAds unregisters the same object.
        this.adManager.register(this.adResponse);
        this.adLoader.setListener(this.loaderCallback);

        // loadAds returns at once. Any Throwable inside the thread is reported and logged, not
        // rethrown.
        try {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adLoader.startCaching(adResponse);
                            } catch (Throwable tr) {
                                ErrorReporter.report("RTBInterstitialMediationAdapter.loadAd", adResponse, tr);
                                Logger.error("RTBInterstitialMediationAdapter.loadAd", tr);
                            }
                        }
                    }).start();
        } catch (InternalError e) {
            // the caching thread could not be started
        }
    }

    @Override
    public final boolean hasAds() {
        // Unlike the banner, there is no layout step, so this depends only on the cache task.
        return this.adLoader.isCacheable(this.adResponse);
    }

    @Override
    public final void show() {
        // The callback is registered on the BribeTraActivity class before the activity starts, so
        // its error, click and close events come back here.
        BribeTraActivity.setCallback(this.activityCallback);

        // The intent carries the response and the interstitial ad unit to the activity.
        AdActivityIntent builder = new AdActivityIntent(this.activity);
        builder.adResponse = this.adResponse;
        builder.adUnit = AdUnitRef.INTERSTITIAL;
        Intent intent = builder.build();

        this.activity.startActivity(intent);

        if (this.interstitialListener != null) {
            // onAdDisplayed fires right after startActivity returns, not when the activity is
            // actually on screen.
            this.interstitialListener.onAdDisplayed();
        }
        ImpressionReport report = new ImpressionReport();
        report.adUnit = AdUnitRef.INTERSTITIAL;
        report.adName = "RTB";
        report.adInfo = this.adResponse;
        // Every shown interstitial is recorded as billable. The banner instead takes this flag
        // from viewability.
        report.billable = Boolean.TRUE;
        report.schedule();
    }

    @Override
    public final void clearAds() {
        // Detaches the cache callback and also drops the event sink, so no later events reach this
        // adapter.
        if (this.adLoader != null) this.adLoader.setListener(null);
        this.adLoader = null;
        this.adManager.unregister(this.adResponse);

        this.eventSink = null;
    }

    // ===================== ADAPTER =====================

    @Override
    public final boolean supportsEvent(EventType event) {
        // Returns true for every event type.
        return true;
    }

    @Override
    public final void setAdListener(AdLoadListener adLoadListener) {
        this.eventHelper.listener = adLoadListener;
    }

    @Override
    public final void setEventSink(AdEventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final void setInterstitialListener(BatchAdLoader listener) {
        this.interstitialListener = listener;
    }

    @Override
    public final AdSlot getSlot() {
        return this.mediationAdapter;
    }

    private final MediaCacheTask.CacheCallback loaderCallback = new MediaCacheTask.CacheCallback() {
        @Override
        public final void onStart() {
            // The start event goes to the sink with the response JSON. Load success waits for
            // onFinish.
            if (eventSink != null) {
                // eventSink fires when caching starts. Success through the load listener
                // waits for onFinish.
                eventSink.onAdEvent(RTBInterstitialAdapter.this, adResponse.toJson());
            }
        }

        @Override
        public final void onFinish() {
            eventHelper.notifySuccess();
        }

        @Override
        public final void onError(Exception e) {
            eventHelper.notifyError(e);
        }
    };

    // ===================== ACTIVITY =====================

    private BribeTraActivity.Callback activityCallback = new BribeTraActivity.Callback() {
        @Override
        public final void onError() {
            // Activity errors carry no detail, so they are reported as an UNKNOWN error attributed
            // to this adapter.
            if (interstitialListener != null) {
                AdError error = new AdError(RTBInterstitialAdapter.this, AdError.ErrorType.UNKNOWN);
                interstitialListener.onAdDisplayError(RTBInterstitialAdapter.this, error);
            }
        }

        @Override
        public final void onAdClicked() {
            if (interstitialListener != null) {
                interstitialListener.onAdClicked(RTBInterstitialAdapter.this);
            }
            // The click request is scheduled even when no interstitial listener is set.
            ClickRequest request = new ClickRequest();
            request.adUnit = AdUnitRef.INTERSTITIAL;
            request.clickName = "RTB";
            request.adData = adResponse;
            request.schedule();
        }

        @Override
        public final void onClosed(boolean completed) {
            // onAdHidden fires whether or not completed is true.
            if (interstitialListener != null) {
                interstitialListener.onAdHidden(RTBInterstitialAdapter.this);
            }
        }
    };

}
