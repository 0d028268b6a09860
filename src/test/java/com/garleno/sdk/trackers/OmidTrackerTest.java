package com.garleno.sdk.trackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.garleno.sdk.net.model.AdItem;
import com.garleno.sdk.net.model.AdItem.VerificationEnvironment;
import com.garleno.sdk.net.model.AdItem.VerificationVendor;
import com.garleno.sdk.net.model.SdkEvent;
import com.garleno.sdk.utils.StreamUtils;
import com.iab.omid.library.youappi.adsession.AdSession;

import backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import unnamed.ContextHolder;
import unnamed.Endpoints;

@RunWith(RobolectricTestRunner.class)
public class OmidTrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A shared singleton, so every test uses the same tracker.
     */
    private final OmidTracker tracker = OmidTracker.getInstance();

    @Test
    public void injectsTheScriptAndTheWebViewVendorTagsBeforeTheLastBodyEnd() throws Exception {
        // $1 and \x in the parameters and $2 in the page check that the text is inserted
        // literally, not as a regex replacement.
        AdItem item = new AdItem(Arrays.asList(
                new VerificationVendor("web", "http://127.0.0.1/v.js", "?p=$1\\x", VerificationEnvironment.WebView),
                new VerificationVendor("video", "http://127.0.0.1/n.js", null, VerificationEnvironment.NativeVideo)));
        // A </body> sits inside a comment after the real one. The tag goes before the last
        // occurrence, which is the one in the comment.
        StringBuilder html = new StringBuilder("<html><body><p>$2</p></body>\n<!-- </body> --></html>");

        tracker.injectOmsdkScript(context, html, item);

        String script;
        try (InputStream in = context.getAssets().open("omsdk/omsdk-v1.js")) {
            script = StreamUtils.readStream(in);
        }
        // The script is prepended to the whole page. Only the WebView vendor gets a script tag;
        // the native-video vendor gets none.
        assertEquals("<script type=\"text/javascript\">" + script + "</script>"
                        + "<html><body><p>$2</p></body>\n<!-- "
                        + "<script type=\"text/javascript\" src=\"http://127.0.0.1/v.js?p=$1\\x\"></script>"
                        + "</body> --></html>",
                html.toString());
    }

    @Test
    public void videoSessionSendsItsEventsAndImpressionInOrderThenEnds() throws Exception {
        View view = new View(context);
        // A media length of 3000 with no preparation delay, so prepare() returns at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource("ad.mp4");
        mediaPlayer.prepare();
        AdItem item = new AdItem(Collections.singletonList(
                new VerificationVendor("video", "http://127.0.0.1/n.js", "?id=7", VerificationEnvironment.NativeVideo)));

        tracker.startVideoTracking(view, mediaPlayer, item);
        // Taken right after start, since a later session would replace AdSession.last.
        AdSession session = AdSession.last;
        tracker.sendVideoLoaded(context, 5, item);
        tracker.reportVideoEvent(context, mediaPlayer, SdkEvent.Start, true, item);
        tracker.reportVideoEvent(context, mediaPlayer, SdkEvent.Impression, true, item);
        tracker.reportVideoEvent(context, mediaPlayer, SdkEvent.FirstQuartile, true, item);
        tracker.reportVideoEvent(context, mediaPlayer, SdkEvent.UnMute, false, item);
        tracker.reportVideoEvent(context, mediaPlayer, SdkEvent.Click, false, item);
        tracker.reportVideoEvent(context, mediaPlayer, SdkEvent.Complete, false, item);
        tracker.endVideoTracking(context, item);

        assertSame(view, session.adView);
        assertTrue(session.started);
        assertEquals("http://127.0.0.1/n.js", session.context.verificationResources.get(0).getResourceUrl().toString());
        assertEquals("?id=7", session.context.verificationResources.get(0).getVerificationParameters());
        // start carries the 3000 length and a volume of 0.0 for the call made with true. UnMute
        // with false gives volumeChange 1.0. Click adds no event.
        assertEquals(Arrays.asList("loaded 5.0 true STANDALONE", "start 3000.0 0.0",
                "impression", "firstQuartile", "volumeChange 1.0", "complete"), session.events);
        assertTrue(session.finished);
    }

    @Test
    public void aFailureIsReportedAsAnErrorEvent() throws Exception {
        View view = new View(context);
        AdSession before = AdSession.last;
        AdItem item = new AdItem(Collections.singletonList(
                new VerificationVendor("video", "not a url", null, VerificationEnvironment.NativeVideo)));
        BackendStandIn backend = new BackendStandIn(null);
        try {
            ContextHolder.set(context);
            Endpoints.setBaseUrl(backend.baseUrl());
            tracker.startVideoTracking(view, new MediaPlayer(), item);

            // A malformed resource URL creates no session.
            assertSame(before, AdSession.last);
            // Waits up to 5000 for the failure report sent to the event endpoint.
            JSONObject report = new JSONObject(backend.await("/event", 5000).body);
            assertEquals("MalformedURLException", report.getString("erc"));
            assertTrue(report.getString("r").contains("TrackingError - Failed to start tracking video"));
        } finally {
            backend.stop();
        }
    }
}
