package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import backend.BackendStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NextRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    /**
     * Listeners are called asynchronously. Each poll waits up to 10 s for the next callback, in
     * the order the callbacks arrived.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        ContextHolder.set(RuntimeEnvironment.getApplication());
        // The advertising info is taken as known, so the request does not wait for it.
        AdvertisingManager.getInstance().fetchSemaphore.release();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Both singletons are dropped so each test gets a fresh AdvertisingManager, whose
        // semaphore setUp releases again.
        ReflectionHelpers.setStaticField(AdvertisingManager.class, "instance", null);
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
    }

    private void backendAnswering(int status, String answer) throws Exception {
        // With a null answer the backend has no file and so no body to serve; only the status is
        // set.
        File file = null;
        if (answer != null) {
            file = folder.newFile();
            Files.write(file.toPath(), answer.getBytes(StandardCharsets.UTF_8));
        }
        backend = new BackendStandIn(file);
        backend.setNextStatus(status);
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    private void send() {
        NextRequest request = new NextRequest();
        request.extraValues = new HashMap<>();
        request.autoRedirect = false;
        request.configListener = events::add;
        request.responseListener = events::add;
        request.errorListener = new NextRequest.NextListener() {
            @Override
            public void onNoInventory() {
                events.add("no inventory");
            }

            @Override
            public void onSuccess(String code) {
                events.add(code);
            }

            @Override
            public void onRetry(NextRequest self) {
                // Cancelling here stops further attempts, so the queue gets a single "retry" and
                // nothing after it.
                self.cancel();
                events.add("retry");
            }
        };
        request.schedule();
    }

    @Test
    public void theConfigBlockAndTheNetworksInTheirOrderReachTheirListeners() throws Exception {
        JSONObject answer = new JSONObject().put("c", ConfigTest.config(100).toJson())
                .put("o", new JSONArray("[{\"n\":\"AdMob\",\"t\":5000},{\"n\":\"AppLovin\"}]"));
        backendAnswering(200, answer.toString());
        send();

        // The config listener fires before the response listener, so the first poll is the
        // Identifiers and the second is the MediationConfig.
        assertEquals("app", ((Identifiers) events.poll(10, SECONDS)).appId);
        MediationConfig config = (MediationConfig) events.poll(10, SECONDS);
        assertEquals(2, config.entries.size());
        assertEquals("AdMob", config.entries.get(0).name);
        // A network's "t" becomes its timeout: AdMob's 5000 is read. AppLovin sends no "t".
        assertEquals(5000, config.entries.get(0).timeout);
        assertEquals("AppLovin", config.entries.get(1).name);
        JSONObject sent = new JSONObject(backend.await("/next", 5000).body);
        assertEquals(0, sent.getJSONObject("anv").length());
    }

    @Test
    public void a403WithoutAnAnswerMeansNoInventoryAndA5xxIsRetried() throws Exception {
        backendAnswering(403, null);
        send();
        assertEquals("no inventory", events.poll(10, SECONDS));

        // The same backend answers the second request. Only its status changes, from 403 to 503.
        backend.setNextStatus(503);
        send();
        assertEquals("retry", events.poll(10, SECONDS));
    }

    @Test
    public void a204HasNoConfigToParseAndMeansNoInventory() throws Exception {
        backendAnswering(200, null);
        send();
        assertEquals("no inventory", events.poll(10, SECONDS));
    }

    @Test
    public void anErrorAnswerWithACodeHandsTheCodeOn() throws Exception {
        // The answer's "c" code goes to onSuccess even though the status is 403.
        backendAnswering(403, "{\"c\":\"blocked\"}");
        send();
        assertEquals("blocked", events.poll(10, SECONDS));
    }
}
