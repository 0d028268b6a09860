package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import backend.BackendStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {
    private BackendStandIn backend;
    private Identifiers config;

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(RuntimeEnvironment.getApplication());
        // Each test is a new process: no config of an earlier test is held in memory.
        ConfigTest.restart();
        // No config file is given here; the base URL is pointed at this backend so every report
        // lands there.
        backend = new BackendStandIn(null);
        Endpoints.setBaseUrl(backend.baseUrl());
        // The current time keeps this config newer than any config stored by an earlier test,
        // since an older one is ignored.
        config = ConfigTest.config(System.currentTimeMillis());
        // IS_READY reports wait this long after an attempt.
        config.minTimeLastShowRewarded = 60000;
        config.minTimeFirstRewardRequest = 60000;
        // The tests change this object's reporting lists after it is set, and they expect the
        // tracker to see the change.
        IdentityManager.getInstance().setConfig(config);
    }

    @After
    public void tearDown() {
        backend.stop();
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
        // Reset so that the waits recorded in one test do not hold back the next test's reports.
        ReflectionHelpers.setStaticField(AdDelayTracker.class, "instance", null);
    }

    private EventTracker tracker() {
        // The reports carry this ad type as "at".
        AdEventReporter dispatcher = new AdEventReporter(AdUnitRef.INTERSTITIAL);
        return new EventTracker(IdentityManager.getInstance(), dispatcher);
    }

    private static MediationConfig mediationConfig(String... names) {
        MediationConfig mediationConfig = new MediationConfig();
        for (String name : names) {
            NetworkEntry entry = new NetworkEntry();
            entry.name = name;
            mediationConfig.entries.add(entry);
        }
        return mediationConfig;
    }

    private List<BackendStandIn.Received> receivedOn(String path) throws InterruptedException {
        // Reports start in the order they are scheduled: once one scheduled after the refused ones
        // has arrived, a refused one that had been scheduled would have had its turn.
        ErrorReporter.report("EventTrackingTest.after");
        assertNotNull(backend.await("/event", 5000));
        // Keeps only the requests on the given path, out of everything received.
        List<BackendStandIn.Received> found = new ArrayList<>();
        for (BackendStandIn.Received received : backend.received()) {
            if (received.path.equals(path)) {
                found.add(received);
            }
        }
        return found;
    }

    @Test
    public void fillReportIsSentOnlyForAListedContextAndEveryAttemptCounts() throws Exception {
        EventTracker tracker = tracker();
        config.failureReportingContexts.add(ReportingContext.SHOW);

        MediationConfig filled = mediationConfig("A");
        // A filled config is sent as "f": true.
        filled.filled = true;
        tracker.trackFill(ReportingContext.SHOW, filled);
        BackendStandIn.Received received = backend.await("/fillrate", 5000);
        assertNotNull(received);
        JSONObject body = new JSONObject(received.body);
        assertEquals("SHOW", body.getString("rc"));
        assertEquals(true, body.getBoolean("f"));
        assertEquals("INTERSTITIAL", body.getString("at"));

        // IS_READY is not listed: nothing is sent, but the attempt is recorded, so once it is
        // listed the wait after that attempt still holds it back.
        tracker.trackFill(ReportingContext.IS_READY, mediationConfig("A"));
        config.failureReportingContexts.add(ReportingContext.IS_READY);
        tracker.trackFill(ReportingContext.IS_READY, mediationConfig("A"));
        // Only the SHOW report arrives; the IS_READY attempts produce none.
        assertEquals(1, receivedOn("/fillrate").size());
    }

    @Test
    public void loadingReportListsTheNetworksInOrderAsWaitingWithoutALoader() throws Exception {
        EventTracker tracker = tracker();
        config.successReportingContexts.add(ReportingContext.IS_READY);

        tracker.trackLoading(ReportingContext.IS_READY, mediationConfig("A", "B"));
        BackendStandIn.Received received = backend.await("/loadingstatus", 5000);
        assertNotNull(received);
        JSONObject body = new JSONObject(received.body);
        assertEquals("IS_READY", body.getString("rc"));
        JSONArray order = body.getJSONArray("o");
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(order.getString(0), order.getString(1)));
        // Nothing is loading B, so its entry holds WAITING's code.
        assertEquals(LoadState.WAITING.code, body.getJSONArray("ls").getJSONObject(1).getInt("s"));

        // The wait after the first report holds back the second.
        tracker.trackLoading(ReportingContext.IS_READY, mediationConfig("A", "B"));
        assertEquals(1, receivedOn("/loadingstatus").size());
    }

    @Test
    public void loadingReportIsNotSentForAnUnlistedContext() throws Exception {
        // config() lists no success contexts, so SHOW is unlisted.
        tracker().trackLoading(ReportingContext.SHOW, mediationConfig("A"));
        assertEquals(0, receivedOn("/loadingstatus").size());
    }

    @Test
    public void impressionAndClickAreReportedOnceForAControllerThatDoesNotTrackThem() throws Exception {
        AdEventReporter dispatcher = new AdEventReporter(AdUnitRef.BANNER);
        MediationConfig mediationConfig = mediationConfig("A");
        mediationConfig.filled = true;

        dispatcher.sendImpression(mediationConfig, new FakeController(false), null, null);
        dispatcher.sendClick(new FakeController(false), false);
        BackendStandIn.Received impression = backend.await("/impression", 5000);
        BackendStandIn.Received click = backend.await("/click", 5000);
        JSONObject impressionBody = new JSONObject(impression.body);
        assertEquals("FakeNetwork", impressionBody.getString("n"));
        assertEquals(true, impressionBody.getBoolean("b"));
        // Taken from the filled flag set above.
        assertEquals(true, impressionBody.getBoolean("f"));
        assertEquals("FakeNetwork", new JSONObject(click.body).getString("n"));

        // A controller that tracks its impressions and clicks itself gets no report from here.
        dispatcher.sendImpression(mediationConfig, new FakeController(true), null, null);
        dispatcher.sendClick(new FakeController(true), false);
        assertEquals(1, receivedOn("/impression").size());
        assertEquals(1, receivedOn("/click").size());
    }

    /**
     * supportsEvent gives the same flag for every event; true means the controller tracks its own
     * impressions and clicks. Every other method does nothing or returns an empty answer.
     */
    private static final class FakeController implements AdController {
        private final boolean tracksItself;

        FakeController(boolean tracksItself) {
            this.tracksItself = tracksItself;
        }

        @Override
        public void validate() {
        }

        @Override
        public void configure(JSONObject data) {
        }

        @Override
        public void setAdListener(AdLoadListener listener) {
        }

        @Override
        public void setEventSink(AdEventSink eventSink) {
        }

        @Override
        public boolean supportsEvent(EventType event) {
            return tracksItself;
        }

        @Override
        public void loadAds() {
        }

        @Override
        public boolean hasAds() {
            return false;
        }

        @Override
        public void clearAds() {
        }

        @Override
        public NetworkAdConfig getConfig() {
            return null;
        }

        @Override
        public AdSlot getSlot() {
            return new AdSlot() {
                @Override
                public String getNetworkName() {
                    return "FakeNetwork";
                }

                @Override
                public String getSdkVersion(Context context) {
                    return "1";
                }

                @Override
                public ConsentHandler getConsentHandler() {
                    return null;
                }
            };
        }
    }
}
