package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VastTest {
    /**
     * The test compares the cached file's bytes with these.
     */
    private static final byte[] VIDEO = "not really an mp4".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String base;
    private final BlockingQueue<String> requested = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(RuntimeEnvironment.getApplication());
        // Each test is a new process: no config or target SDK of an earlier test is held in memory.
        ConfigTest.restart();
        IdentityManager.getInstance().setConfig(ConfigTest.config(1));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // Every request URI, query included, is queued in arrival order for the tests to poll.
            requested.add(exchange.getRequestURI().toString());
            // "/inline.xml" gives the inline VAST and any other path the video bytes.
            byte[] body = exchange.getRequestURI().getPath().equals("/inline.xml")
                    ? inlineVast().getBytes(StandardCharsets.UTF_8) : VIDEO;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Restarted again so the next test class sees no config held from this one.
        ConfigTest.restart();
    }

    private String inlineVast() {
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Impression>" + base + "/imp</Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:30</Duration><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + base + "/video.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static AdData adData(String markup) throws Exception {
        JSONObject json = new JSONObject().put("i", "ad1").put("c", markup).put("bua", false);
        // Fixes the ad type to INTERSTITIAL whatever the markup.
        return new AdData(json) {
            @Override
            public AdUnitRef getAdType() {
                return AdUnitRef.INTERSTITIAL;
            }
        };
    }

    /**
     * Caches the ad with its loader and gives the error it ended with, or null once it finished.
     */
    private static Exception cache(AdData ad) throws Exception {
        // The loader is shared per render type and keeps its IdentityManager, so it is pointed at
        // the current one.
        MediaCacheTask loader = ad.getRenderType().loader;
        ReflectionHelpers.setField(loader, "identityManager", IdentityManager.getInstance());
        CountDownLatch finished = new CountDownLatch(1);
        // A one-element array lets the listener write the error back to this method.
        Exception[] failure = new Exception[1];
        loader.setListener(new MediaCacheTask.CacheCallback() {
            public void onStart() {
            }

            public void onError(Exception error) {
                failure[0] = error;
                // An error ends the wait as well as a finish; onStart is ignored.
                finished.countDown();
            }

            public void onFinish() {
                finished.countDown();
            }
        });
        loader.startCaching(ad);
        // Fails the test if neither end arrives within 10 s.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        return failure[0];
    }

    @Test
    public void vastWrapperResolvesToTheServedMediaFile() throws Exception {
        AdData ad = adData("<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><Impression>" + base + "/wimp</Impression>"
                + "<VASTAdTagURI>" + base + "/inline.xml</VASTAdTagURI></Wrapper></Ad></VAST>");
        // The wrapper markup already counts as VAST before it is resolved.
        assertEquals(AdFormat.VAST, ad.getRenderType());
        assertNull(cache(ad));

        Resource media = AssetQuery.findAsset(ad, AdCategory.MEDIA);
        // The media is the inline's file, reached through the wrapper's VASTAdTagURI.
        assertEquals(base + "/video.mp4", media.getUrl().toString());
        assertEquals(640, ParamParser.getWidth(media));
        assertEquals(30000, ParamParser.getDuration(media));
        // The wrapper's impression fires with the media's.
        assertEquals(Arrays.asList(base + "/imp", base + "/wimp"), media.getTrackingUrls("i"));
        assertTrue(ad.getRenderType().loader.isCacheable(ad));
        // The cached file in the app's files dir holds exactly the served bytes.
        assertArrayEquals(VIDEO, Files.readAllBytes(RuntimeEnvironment.getApplication()
                .getFileStreamPath(FileUtils.getFileName(media)).toPath()));
    }

    @Test
    public void vastWithoutMediaFilesFiresItsErrorUrlWithTheCode() throws Exception {
        AdData ad = adData("<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Error>" + base + "/error?code=[ERRORCODE]</Error>"
                + "<Creatives><Creative><Linear><Duration>00:00:30</Duration></Linear></Creative></Creatives></InLine></Ad></VAST>");
        assertTrue(cache(ad) instanceof VastException);
        // The [ERRORCODE] macro is filled with the code, and the error URL is the first request
        // the server sees.
        assertEquals("/error?code=" + VastErrorCode.UNSUPPORTED_MEDIA_FILES.code, requested.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aMediaFileThatCannotBeDownloadedEndsTheCachingWithAnError() throws Exception {
        Identifiers config = ConfigTest.config(2);
        config.retryPolicy = 1;
        IdentityManager.getInstance().setConfig(config);
        // The longer context wins over "/", so this path answers 404 with no body.
        server.createContext("/missing.mp4", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        AdData ad = adData(inlineVast().replace("/video.mp4", "/missing.mp4"));
        assertNotNull(cache(ad));
        // A media file that failed to download leaves the ad not cacheable.
        assertFalse(ad.getRenderType().loader.isCacheable(ad));
    }

    /**
     * The WebView of an HTML interstitial that the renderer shows in the activity.
     */
    private static WebView shown(Activity activity) throws Exception {
        AdData ad = adData("<html><body><h1>Hello ad</h1></body></html>");
        AdRenderer renderer = ad.getRenderType().createRenderer();
        View view = renderer.createView(activity, null, ad, new PlayerSettings(new JSONObject()));
        activity.setContentView(view);
        return (WebView) ((ViewGroup) view).getChildAt(0);
    }

    @Test
    public void htmlInterstitialShowsTheMarkup() throws Exception {
        WebView webView = shown(Robolectric.buildActivity(Activity.class).setup().get());
        assertNotNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<h1>Hello ad</h1>"));
        // At the default target SDK the bridge script is inlined in the page.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("window.mraid="));
    }

    @Test
    public void belowTarget24TheBridgeRunsByJavascriptUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting the app's target SDK to 23 keeps the bridge out of the page.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.targetSdkVersion = 23;
        WebView webView = shown(activity);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertFalse(page.data.contains("window.mraid="));
        // the WebView starts the page
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page.baseUrl, null);
        assertEquals("javascript:" + InjectedScript.CODE, shadowOf(webView).getLastLoadedUrl());
    }
}
