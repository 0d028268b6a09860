/*
 * Drives Open Measurement tracking for one ad at a time through a single shared instance. Video
 * ads go through startVideoTracking, sendVideoLoaded, reportVideoEvent calls and endVideoTracking.
 * HTML ads go through injectOmsdkScript on the markup, then startWebTracking and endWebTracking.
 * The adSession and videoEvents fields carry state between these calls and are shared by both
 * paths. The tracking calls run inside try blocks that turn any exception into a logged warning
 * plus an error event sent through EventReporter.
 */
package com.garleno.sdk.trackers;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.youappi.Omid;
import com.iab.omid.library.youappi.adsession.AdEvents;
import com.iab.omid.library.youappi.adsession.AdSession;
import com.iab.omid.library.youappi.adsession.VerificationScriptResource;
import com.iab.omid.library.youappi.adsession.video.Position;
import com.iab.omid.library.youappi.adsession.video.VastProperties;
import com.iab.omid.library.youappi.adsession.video.VideoEvents;
import com.garleno.sdk.EventReporter;
import com.garleno.sdk.net.model.AdItem;
import com.garleno.sdk.net.model.SdkEvent;
import com.garleno.sdk.net.model.VastError;
import com.garleno.sdk.utils.LogTags;
import com.garleno.sdk.utils.VastEventInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OmidTracker {

    /**
     * Eagerly created singleton reached through getInstance, so the session fields below are
     * shared by all callers.
     */
    private static final OmidTracker instance = new OmidTracker();
    private static final String TAG = LogTags.forClass(OmidTracker.class);
    private final EventReporter eventReporter;
    /**
     * Set only by startVideoTracking and cleared by endVideoTracking. Video event calls made
     * outside that window hit a null reference, and the exception is reported as a tracking error.
     */
    private VideoEvents videoEvents;
    /**
     * Holds the current session for either path. A start call overwrites it, and either end call
     * finishes and clears it.
     */
    private AdSession adSession;

    private OmidTracker() {
        eventReporter = new EventReporter();
    }

    public static OmidTracker getInstance() {
        return instance;
    }

    /**
     * Keeps only vendors whose environment equals the filter, in list order. A null vendor list
     * gives an empty list. A malformed vendor URL throws and aborts the whole list, which the
     * callers catch and report.
     */
    @NonNull
    private List<VerificationScriptResource> createVerifications(@NonNull AdItem item,
                                                      @NonNull AdItem.VerificationEnvironment environmentFilter) throws MalformedURLException {
        List<VerificationScriptResource> verifications = new ArrayList<>();
        List<AdItem.VerificationVendor> vendors = item.getVerificationVendors();
        if (vendors != null) {
            for (AdItem.VerificationVendor vendor: vendors) {
                if (environmentFilter == vendor.getEnvironment()) {
                    String params = vendor.getParams();
                    // Null and empty params both use the factory without params.
                    if (params != null && !params.isEmpty()) {
                        verifications.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor.getKey(),
                                new URL(vendor.getUrl()),
                                params));
                    } else {
                        verifications.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(vendor.getKey(),
                                new URL(vendor.getUrl())));
                    }
                }
            }
        }
        return verifications;
    }

    /**
     * Logs the warning, then reports an Error event carrying VastError.TrackingError, the message
     * and the exception for the given item.
     */
    private void reportError(@NonNull Context context,
                                    @NonNull String message,
                                    @NonNull Exception e,
                                    @NonNull AdItem item) {
        Log.w(TAG, message, e);
        VastEventInfo vastEvent = new VastEventInfo.Builder(VastError.TrackingError)
                .setException(e)
                .setMessage(message)
                .build();
        eventReporter.reportEvent(context, SdkEvent.Error, vastEvent, 0, item);
    }

    /**
     * Start passes the player's duration and a volume of 0 when muted or 1 otherwise. Mute and
     * UnMute both take the volume from isMuted, not from which event arrived, so Mute with isMuted
     * true gives 0. Events without a case, such as Click or Close, do nothing.
     */
    public void reportVideoEvent(@NonNull Context context,
                                 @NonNull MediaPlayer mediaPlayer,
                                 @NonNull SdkEvent event,
                                 boolean isMuted,
                                 @NonNull AdItem item) {
        try {
            switch (event) {
                case Impression:
                    // sendImpression has its own catch, so its failures are reported under its own
                    // message.
                    sendImpression(context, item);
                    break;
                case Start:
                    videoEvents.start(mediaPlayer.getDuration(), isMuted ? 0f : 1f);
                    break;
                case FirstQuartile:
                    videoEvents.firstQuartile();
                    break;
                case MidPoint:
                    videoEvents.midpoint();
                    break;
                case ThirdQuartile:
                    videoEvents.thirdQuartile();
                    break;
                case Complete:
                    videoEvents.complete();
                    break;
                case Pause:
                    videoEvents.pause();
                    break;
                case Resume:
                    videoEvents.resume();
                    break;
                case Mute:
                case UnMute:
                    videoEvents.volumeChange(isMuted ? 0f : 1f);
                    break;
                case Skip:
                    videoEvents.skipped();
                    break;
            }
        } catch (Exception e) {
            reportError(context, String.format("Failed reporting event: %s", event.getEvent()), e, item);
        }
    }

    /**
     * Clearing the field after finish() makes repeat calls do nothing. videoEvents is left as it
     * is.
     */
    public void endWebTracking(@NonNull Context context,
                               @NonNull AdItem item) {
        try {
            if (adSession != null) {
                adSession.finish();
                adSession = null;
            }
        } catch (Exception e) {
            reportError(context, "Failed to end WebView tracking", e, item);
        }
    }

    /**
     * Must follow startVideoTracking, since it uses videoEvents. Both branches pass true and the
     * standalone position; a skipOffset of 5 builds skippable properties with offset 5.
     */
    public void sendVideoLoaded(@NonNull Context context,
                                       @Nullable Integer skipOffset,
                                       @NonNull AdItem item) {
        // A null skipOffset selects the factory without an offset. The error message then prints
        // "null".
        final VastProperties videoLoadedEvent = skipOffset != null
                ? VastProperties.createVastPropertiesForSkippableVideo(skipOffset, true,
                Position.STANDALONE) :
                VastProperties.createVastPropertiesForNonSkippableVideo(true,
                        Position.STANDALONE);
        try {
            videoEvents.loaded(videoLoadedEvent);
        } catch (Exception e) {
            reportError(context,
                    String.format(Locale.US, "Failed sending video loaded event with skip offset: %d", skipOffset),
                    e,
                    item);
        }
    }

    /**
     * Works on the buffer in place. The OMSDK script content is injected first, then the
     * WebView-environment verification tags go before the closing body tag. The buffer is replaced
     * only after both steps succeed, so on any failure it keeps the original HTML.
     */
    public void injectOmsdkScript(@NonNull Context context,
                           @NonNull StringBuilder htmlDataContainer,
                           @NonNull AdItem item) {
        try {
            String omsdkInjectedHtml = com.iab.omid.library.youappi.ScriptInjector.injectScriptContentIntoHtml(
                    OmsdkScriptLoader.loadScript(context), htmlDataContainer.toString());
            List<VerificationScriptResource> webViewVerifications = createVerifications(item,
                    AdItem.VerificationEnvironment.WebView);
            String verifiedHtml = new ScriptInjector().injectScript(webViewVerifications, omsdkInjectedHtml);
            // Clearing with setLength(0) and appending leaves the result in the caller's own
            // StringBuilder.
            htmlDataContainer.setLength(0);
            htmlDataContainer.append(verifiedHtml);
        } catch (Exception e) {
            reportError(context, "Failed injecting OMSDK JS library", e, item);
        }
    }

    /**
     * Verifications are built first, so a malformed URL fails before any session is created and
     * leaves both fields unchanged.
     */
    public void startVideoTracking(@NonNull View view,
                            @NonNull MediaPlayer mediaPlayer,
                            @NonNull AdItem item) {
        try {
            List<VerificationScriptResource> nativeVideoVerifications = createVerifications(item,
                    AdItem.VerificationEnvironment.NativeVideo);
            // The session is stored before videoEvents is created from it, and both happen before
            // adSession.start() runs.
            adSession = OmidSessionFactory.createNativeSession(view,
                    nativeVideoVerifications, null);
            videoEvents = VideoEvents.createVideoEvents(adSession);
            adSession.start();
        } catch (Exception e) {
            reportError(view.getContext(), "Failed to start tracking video", e, item);
        }
    }

    /**
     * No verification list is passed here; WebView verification scripts reach the page only
     * through injectOmsdkScript. If start() throws, the new session stays stored in adSession.
     */
    public void startWebTracking(@NonNull WebView webView,
                            @NonNull List<View> obstructionViews,
                            @NonNull AdItem item) {
        try {
            adSession = OmidSessionFactory.createWebViewSession(webView, obstructionViews, null);
            adSession.start();
        } catch (Exception e) {
            reportError(webView.getContext(), "Failed to start tracking WebView", e, item);
        }
    }

    public void endVideoTracking(@NonNull Context context,
                               @NonNull AdItem item) {
        try {
            // Once the field is cleared, repeated calls do nothing. If finish() throws, the field is
            // left set.
            if (adSession != null) {
                adSession.finish();
                adSession = null;
            }
            // With videoEvents cleared, later video event calls fail and are reported until video
            // tracking starts again.
            if (videoEvents != null) {
                videoEvents = null;
            }
        } catch (Exception e) {
            reportError(context, "Failed to end video tracking", e, item);
        }
    }

    public boolean isEnabled() {
        return true;
    }

    @Nullable
    public String getVersion() {
        return Omid.getVersion();
    }

    /**
     * Builds a fresh AdEvents object from the current session on each call, so the impression goes
     * to whichever session, native or web, was started last.
     */
    public void sendImpression(@NonNull Context context,
                               @NonNull AdItem item) {
        try {
            AdEvents.createAdEvents(adSession).impressionOccurred();
        } catch (Exception e) {
            reportError(context, "Failed sending impression event", e, item);
        }
    }
}
