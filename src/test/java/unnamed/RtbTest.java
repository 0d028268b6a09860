package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import backend.BackendStandIn;

import com.bribetra.sdk.BannerView;
import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BribeTraActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The SDK's own network, through its slot as the mediation managers use it: the bid is the RTB
 * entry of a mediation config, its media are served on
 * 127.0.0.1 and its reports reach the backend stand-in; a banner that it does not fill, through
 * BannerView as an app puts it; its bids under the answer's price limits, in a rewarded load as an
 * app fetches and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RtbTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SlotDriver events;
    private BackendStandIn backend;
    private File answer;
    private HttpServer media;
    private String base;
    private Activity activity;
    private AdSlot slot;

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(app);
        events = new SlotDriver();
        activity = events.activity;
        answer = folder.newFile();
        backend = new BackendStandIn(answer);
        Endpoints.setBaseUrl(backend.baseUrl());
        Identifiers config = ConfigTest.config(System.currentTimeMillis());
        // The RTB entry of the network configs is what NetworkDetector hands back as the slot
        // below.
        config.rtbConfig = new PlayerSettings(new JSONObject());
        config.networkConfigs.put("RTB", new JSONObject().put("n", "RTB"));
        IdentityManager.getInstance().setConfig(config);
        // The loaders keep the IdentityManager they were given; this points each at the current
        // one so they read this test's config.
        for (AdFormat format : AdFormat.values()) {
            // the cachers are made once per process, with the manager of that time
            ReflectionHelpers.setField(format.loader, "identityManager", IdentityManager.getInstance());
        }
        media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + media.getAddress().getPort();
        // Any path answers 200 with a body naming that path, so every media URL of a bid can be
        // cached.
        media.createContext("/", exchange -> {
            byte[] body = ("media of " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        media.start();
        // Taken after the config is set, since the slot comes from its "RTB" entry.
        slot = NetworkDetector.getInstance().getNetwork("RTB");
    }

    @After
    public void tearDown() {
        backend.stop();
        media.stop(0);
        MediationTest.restart();
    }

    private static JSONObject bid(String id, String markup) throws Exception {
        // The reports carry the bid's "n" and "i" back, which the tests compare with "RTB" and the
        // id given here.
        return new JSONObject().put("n", "RTB").put("i", id).put("c", markup).put("bua", false).put("w", "");
    }

    /**
     * The backend stand-in answers the config request with the bid as the RTB network's entry.
     */
    private void answer(JSONObject bid) throws Exception {
        Files.write(answer.toPath(), new JSONObject().put("o", new JSONArray().put(bid)).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The reports that the backend stand-in received on the path, once the first has arrived.
     */
    private List<JSONObject> reports(String path) throws Exception {
        // Only the wait for the first report is bounded; reports that arrive after it are not in
        // the list.
        backend.await(path, 5000);
        List<JSONObject> reports = new ArrayList<>();
        for (BackendStandIn.Received received : backend.received()) {
            if (received.path.equals(path)) {
                reports.add(new JSONObject(received.body));
            }
        }
        return reports;
    }

    private String vast() {
        // One inline ad with a 30 s linear creative and a single progressive 640x360 mp4 from the
        // media server.
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Impression>" + base + "/imp</Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:30</Duration><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + base + "/video.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /**
     * Configures, checks and loads the ad as the mediation loader does; gives how the load ended.
     */
    private String load(AdController ad, JSONObject bid) throws Exception {
        events.load(ad, bid.toString());
        // The first event heard, loaded or failed, ends the load; SlotDriver.await gives up after
        // about 10 s.
        SlotDriver.await(() -> !events.isEmpty());
        return events.remove(0);
    }

    private ActivityController<BribeTraActivity> startedAd() {
        // getNextStartedActivity takes the intent off the queue, so a later call sees the next
        // activity started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BribeTraActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, as when it is shown.
        return Robolectric.buildActivity(BribeTraActivity.class, intent).setup();
    }

    /**
     * Keeps every script that the SDK runs in a page.
     */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Scripts are only recorded; the callback is never called.
            scripts.add(script);
        }
    }

    @Test
    @Config(shadows = ScriptLog.class)
    public void bannerShowsItsMarkupAndReportsItsImpressionAndClick() throws Exception {
        AdContainer banner = (AdContainer) slot.createView(activity, BannerSize.BANNER_320x50, false);
        String image = base + "/banner.png";
        JSONObject bid = bid("b1", "<html><body><img src=\"" + image + "\">Banner ad</body></html>")
                .put("cr", new JSONArray().put(image));
        assertEquals("loaded", load(banner, bid));
        banner.setContainerListener((container, browser) -> events.add("clicked"));
        View view = banner.createAdView();
        activity.setContentView(view);
        // Runs the layout and page load posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) ((ViewGroup) view).getChildAt(0);
        String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("Banner ad"));
        // the image comes from the cache
        assertTrue(shown.contains("<img src=\"file://") && !shown.contains(image));
        // the bridge tells the page that it is inline
        assertTrue(((ScriptLog) Shadow.extract(webView)).scripts.toString().contains("mraid._setPlacementType('inline');"));
        JSONObject impression = new JSONObject(backend.await("/impression", 5000).body);
        assertEquals(Arrays.asList("RTB", "b1", true, "BANNER", "320x50"), Arrays.asList(impression.get("n"),
                impression.get("i"), impression.get("b"), impression.get("at"), impression.get("ast")));

        // The page opens a link right after a touch of the user: a click.
        long now = SystemClock.uptimeMillis();
        // ACTION_UP at (1, 1) with the down time equal to the event time is the user's touch that
        // makes the next link open count as a click.
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "mraid://open?url=" + URLEncoder.encode(base + "/landing", "UTF-8"));
        assertEquals(Arrays.asList("clicked"), events);
        // The landing page opens in an activity whose data is the decoded URL.
        assertEquals(base + "/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        JSONObject click = new JSONObject(backend.await("/click", 5000).body);
        assertEquals(Arrays.asList("RTB", "b1"), Arrays.asList(click.get("n"), click.get("i")));
    }

    @Test
    public void interstitialCachesOpensBribeTraActivityReportsItsImpressionAndClickAndRelaysClose() throws Exception {
        BatchAdListener interstitial = (BatchAdListener) slot.createAdFor(activity);
        String image = base + "/full.png";
        JSONObject bid = bid("i1", "<html><body><img src=\"" + image + "\">Full screen ad</body></html>")
                .put("cr", new JSONArray().put(image));
        assertEquals("loaded", load(interstitial, bid));
        assertTrue(interstitial.hasAds());
        // another RTB ad that is loaded and destroyed leaves this one registered
        AdController other = slot.createAdFor(activity);
        assertEquals("loaded", load(other, bid("i2", "<html><body>Other ad</body></html>")));
        other.clearAds();
        interstitial.setInterstitialListener(events);
        interstitial.show();

        ActivityController<BribeTraActivity> shown = startedAd();
        // The content view's first child is the ad layout, whose first child is the WebView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Full screen ad"));
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "mraid://open?url=" + URLEncoder.encode(base + "/landing", "UTF-8"));
        shown.get().finish();
        // The activity goes through pause, stop and destroy as the framework takes it down after
        // finish.
        shown.pause().stop().destroy();
        // the HTML renderer tells the end of the display a moment after it stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("displayed", "clicked", "hidden"), events);
        for (String path : Arrays.asList("/impression", "/click")) {
            List<JSONObject> reports = reports(path);
            // Each report arrives exactly once, with the interstitial's bid and format.
            assertEquals(1, reports.size());
            assertEquals(Arrays.asList("RTB", "i1", "INTERSTITIAL"), Arrays.asList(reports.get(0).get("n"),
                    reports.get(0).get("i"), reports.get(0).get("at")));
        }
    }

    @Test
    public void rewardedVideoPlaysToItsEndAndRewards() throws Exception {
        IncentivizedAdProvider rewarded = (IncentivizedAdProvider) slot.createRewarded(activity);
        assertEquals("loaded", load(rewarded, bid("r1", vast())));
        rewarded.setIncentivizedListener(events);
        rewarded.show();

        ActivityController<BribeTraActivity> shown = startedAd();
        shadowOf(Looper.getMainLooper()).idle();
        // the video has played to its end and, without a click-through, closed its activity
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
        assertEquals(Arrays.asList("displayed", "rewarded", "hidden"), events);
        JSONObject impression = reports("/impression").get(0);
        assertEquals(Arrays.asList("RTB", "r1", "REWARDED"), Arrays.asList(impression.get("n"),
                impression.get("i"), impression.get("at")));
    }

    @Test
    public void rewardedVideoClosedBeforeItsEndGivesNoReward() throws Exception {
        // MediaPlayer plays the 30 s video only as the test's clock goes on
        IdentityManager.getInstance().getConfig(true, true).rtbConfig = new PlayerSettings(
                new JSONObject().put("exoPlayerEnabled", false));
        IncentivizedAdProvider rewarded = (IncentivizedAdProvider) slot.createRewarded(activity);
        assertEquals("loaded", load(rewarded, bid("r2", vast())));
        File video = app.getFileStreamPath(FileUtils.getFileName(
                AssetQuery.findAsset((AdData) rewarded.getConfig(), AdCategory.MEDIA)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("file://" + video.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        rewarded.setIncentivizedListener(events);
        rewarded.show();

        ActivityController<BribeTraActivity> shown = startedAd();
        // Only 5 of the 30 s play before back is pressed, so no reward is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shown.get().onBackPressed();
        shown.pause().stop().destroy();
        assertEquals(Arrays.asList("displayed", "hidden"), events);
        // its impression report reaches this test's backend, not the next one's
        reports("/impression");
    }

    /**
     * Fetches and shows a rewarded ad as an app does, from an answer that gives RTB, whose limit
     * relaxes hourly, the bids r200 and r150 and these limits; gives the id of the ad shown.
     */
    private String shownBid(JSONObject limits) throws Exception {
        Identifiers config = IdentityManager.getInstance().getConfig(true, true);
        // With one load at most, the ad shown tells which single bid the load picked.
        config.numMaxAdLoads = 1;
        // 3600000 ms is one hour.
        config.networkConfigs.put("RTB", new JSONObject().put("n", "RTB").put("limitInterval", 3600000));
        // The order puts r200 before r150; with no limit the first is shown.
        JSONArray bids = new JSONArray().put(bid("r200", "<html><body>Ad</body></html>").put("pr", 200).put("t", 5000))
                .put(bid("r150", "<html><body>Ad</body></html>").put("pr", 150).put("t", 5000));
        Files.write(answer.toPath(), new JSONObject().put("o", bids).put("l", limits).toString()
                .getBytes(StandardCharsets.UTF_8));
        BribeTra.setAppKey("app-key");
        RewardedAdManager rewarded = RewardedAdManager.getInstance();
        rewarded.fetch(activity);
        SlotDriver.await(() -> rewarded.isReady(activity));
        rewarded.show(activity);
        return reports("/impression").get(0).getString("i");
    }

    private static JSONObject limit(int price, boolean inclusive) throws Exception {
        // The limit starts now, so no hour has passed and it has not relaxed yet.
        return new JSONObject().put("RTB", new JSONObject().put("pr", price).put("in", inclusive)
                .put("st", System.currentTimeMillis()));
    }

    @Test
    public void aRewardedLoadNeverLoadsTheBidThatTheLimitLeavesOut() throws Exception {
        // the first bid of the order would be shown had it been loaded
        assertEquals("r150", shownBid(limit(100, false)));
    }

    @Test
    public void withNoLimitForTheNetworkBothBidsStay() throws Exception {
        // No "RTB" key in the limits, so both bids stay and r200 leads.
        assertEquals("r200", shownBid(new JSONObject()));
    }

    @Test
    public void anInclusiveLimitCountsABidAtExactlyItsPrice() throws Exception {
        // At 150 inclusive r150 stays and r200 is left out.
        assertEquals("r150", shownBid(limit(150, true)));
    }

    @Test
    public void anInterstitialBidKeepsItsFormat() throws Exception {
        // The "fo" of the bid comes back unchanged through toJson.
        InterstitialAdResponse response = new InterstitialAdResponse(bid("i3", vast()).put("fo", "VAST"));
        assertEquals("VAST", response.toJson().getString("fo"));
    }

    @Test
    public void bidWithoutAnAdGivesTheLoadError() throws Exception {
        AdController interstitial = slot.createAdFor(activity);
        // A VAST without an Ad ends the load with type UNKNOWN.
        assertEquals("failed UNKNOWN", load(interstitial, bid("n1", "<VAST version=\"3.0\"></VAST>")));
    }

    @Test
    public void bannerViewThatNoNetworkFillsHearsTheFailure() throws Exception {
        // With the empty VAST as the only entry, no network can fill the banner.
        answer(bid("n2", "<VAST version=\"3.0\"></VAST>"));
        BribeTra.setAppKey("app-key");
        BannerView banner = new BannerView(activity, BannerSize.BANNER_320x50);
        banner.setListener(new AdListenerAdapter() {
            @Override
            public void onLoadError(String code) {
                events.add("load error " + code);
            }
        });
        // No load call is made here; the banner in the content view loads by itself and reports
        // NO_FILL.
        activity.setContentView(banner);
        SlotDriver.await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("load error NO_FILL"), events);
    }
}
