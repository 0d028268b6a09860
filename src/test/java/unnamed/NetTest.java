package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import backend.BackendStandIn;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(RuntimeEnvironment.getApplication());
        // Each test is a new process: no config of an earlier test is held in memory.
        ConfigTest.restart();
        backend = new BackendStandIn(null);
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        // The singleton is dropped so that the next test's IdentityManager starts without this
        // test's config.
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
    }

    private JSONObject liarNetworkReport(ConsentState serverConsent) throws Exception {
        ProviderRegistry registry = ProviderRegistry.getInstance();
        // The default provider is selected so the report names it: "cn" is "Default".
        registry.currentProvider = registry.get(ConsentProviderType.DEFAULT);
        Identifiers config = ConfigTest.config(System.currentTimeMillis());
        config.consentState = serverConsent;
        IdentityManager.getInstance().setConfig(config);

        LiarNetworkReport report = new LiarNetworkReport();
        report.name = "SomeNetwork";
        report.adUnit = AdUnitRef.NATIVE;
        report.schedule();
        // This waits up to 5000 ms for the report, which must be a POST.
        BackendStandIn.Received received = backend.await("/liarnetwork", 5000);
        assertEquals("POST", received.method);
        return new JSONObject(received.body);
    }

    @Test
    public void reportArrivesAsGzipJsonWithTheConsentItCarries() throws Exception {
        JSONObject body = liarNetworkReport(ConsentState.ACCEPTED);
        assertEquals("SomeNetwork", body.getString("n"));
        assertEquals("NATIVE", body.getString("at"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), body.getJSONObject("a").getString("pa"));
        assertEquals("com.bribetra.sdk", body.getJSONObject("s").getString("pk"));
        // Consent is sent as one letter: ACCEPTED becomes "a" and DECLINED becomes "d" (see the
        // next test).
        assertEquals("a", body.getString("c"));
        assertEquals("Default", body.getString("cn"));
        // Personal data goes only with consent.
        assertTrue(body.getJSONObject("d").has("l"));
    }

    @Test
    public void reportWithoutConsentLeavesOutPersonalData() throws Exception {
        // The permission and the device id give the report device data it could send, so leaving
        // it out is really tested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("490154203237518");
        JSONObject body = liarNetworkReport(ConsentState.DECLINED);
        assertEquals("d", body.getString("c"));
        assertFalse(body.getJSONObject("d").has("l"));
        assertFalse(body.getJSONObject("d").has("im"));
        // Declined consent removes only some fields: the "d" block is still sent and keeps "s".
        assertTrue(body.getJSONObject("d").has("s"));
    }

    @Test
    public void trackingPixelIsFetched() throws Exception {
        TrackingRequest request = new TrackingRequest();
        request.url = backend.baseUrl() + "/pixel?imp=1";
        request.schedule();

        BackendStandIn.Received pixel = backend.await("/pixel", 5000);
        assertNotNull(pixel);
        assertEquals("GET", pixel.method);
    }

    @Test
    public void serverErrorsAreRetriedUntilTheTriesRunOutAndClientErrorsAreNot() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 binds any free loopback port. The URLs below read the port back from the server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/gone") ? 404 : 503, -1);
            exchange.close();
        });
        server.start();
        try {
            final AtomicInteger exhausted = new AtomicInteger();
            TrackingRequest failing = new TrackingRequest();
            failing.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/busy";
            // With 2 retries the test expects exactly 2 hits on /busy, and then one call to the
            // callback when the tries run out.
            failing.setMaxRetries(2);
            failing.setCallback(request -> exhausted.incrementAndGet());
            failing.schedule();
            // This polls for at most 500 × 10 ms = 5 s.
            for (int i = 0; i < 500 && exhausted.get() == 0; i++) {
                Thread.sleep(10);
            }
            assertEquals(1, exhausted.get());
            assertEquals(2, hits.get());

            TrackingRequest gone = new TrackingRequest();
            gone.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone";
            gone.schedule();
            // A 404 gives no signal to wait for, so after a fixed second only the hit count can
            // show that no retry happened: 2 + 1 = 3.
            Thread.sleep(1000);
            assertEquals(3, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anErrorReportIsSentForErrorReporterReport() throws Exception {
        ErrorReporter.report("Test.place", AdUnitRef.BANNER, new IllegalStateException("boom"));

        // Error reports of earlier tests may still be retried; this one is found by its place.
        JSONObject body = null;
        // This polls for at most 5 s. It scans everything received each round, because earlier
        // tests' reports arrive at the same backend.
        for (int i = 0; i < 500 && body == null; i++) {
            for (BackendStandIn.Received received : backend.received()) {
                if (received.path.equals("/event") && received.body.contains("Test.place")) {
                    body = new JSONObject(received.body);
                }
            }
            Thread.sleep(10);
        }
        assertEquals("Test.place", body.getString("n"));
        assertEquals("IllegalStateException", body.getString("erc"));
        assertEquals("BANNER", body.getString("at"));
        // "r" carries the exception text, so the message "boom" must appear in it.
        assertTrue(body.getString("r").contains("boom"));
    }
}
