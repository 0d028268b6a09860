package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import backend.BackendStandIn;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestChainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    /**
     * outcome holds the served content or an AdFailure. answers counts every callback, so a
     * cancelled load that still answered would show.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final AtomicInteger answers = new AtomicInteger();
    private final Callback callback = new Callback() {
        @Override
        public void onSuccess(AdResult result) {
            answers.incrementAndGet();
            outcome.set(result.getContent());
        }

        @Override
        public void onFailure(AdFailure failure) {
            answers.incrementAndGet();
            outcome.set(failure);
        }
    };

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(context);
        backend = new BackendStandIn(null);
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    void serve(String path, String body) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        backend.serve(path, file);
    }

    private Object load(AdPresenter presenter, String path) throws Exception {
        // outcome is cleared first so the wait ends on this load's answer, not on the last one.
        outcome.set(null);
        presenter.load("placement", backend.baseUrl() + path, null, null);
        SlotDriver.await(() -> outcome.get() != null);
        return outcome.get();
    }

    private AdPresenter presenter(AtomicInteger tracked) {
        AdPresenter presenter = new AdPresenter(ServiceContainer.getInstance(context).getAdRequester(),
                new AdRequestFactory(context), tracked::incrementAndGet);
        presenter.setListener(callback);
        return presenter;
    }

    @Test
    public void presenterAnswersWithTheServedAdAndAnEmptyAnswerIsNoFill() throws Exception {
        serve("/ad/one", "<p>ad</p>");
        // An empty body is served, and the test expects it to end as NO_FILL.
        serve("/ad/none", "");
        AtomicInteger tracked = new AtomicInteger();
        AdPresenter presenter = presenter(tracked);

        assertEquals("<p>ad</p>", load(presenter, "/ad/one"));
        assertEquals(AdFailure.NO_FILL, load(presenter, "/ad/none"));
        assertEquals(2, tracked.get());
    }

    @Test
    public void aSecondLoadCancelsTheFirst() throws Exception {
        serve("/ad/first", "first");
        serve("/ad/second", "second");
        AdPresenter presenter = presenter(new AtomicInteger());

        // The first load is not awaited. The second one starts while the first is in flight and
        // cancels it.
        presenter.load("placement", backend.baseUrl() + "/ad/first", null, null);
        assertEquals("second", load(presenter, "/ad/second"));
        // Idling flushes any late callback of the first load. Only then can answers be 1 and not
        // 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.get());
    }

    @Test
    public void aTimedRequestPastItsTimeoutFails() throws Exception {
        // Accepts connections and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AdComponents<AdResponse> task = new TimedAdRequest.Factory(new ConfigStore()).create();
            // The 50 here is the request timeout in ms, measured on the main looper's clock.
            task.load(context, callback, new AdResponse("http://127.0.0.1:" + silent.getLocalPort() + "/ad",
                    50, Collections.<String>emptyList()));

            // At 49 ms no answer has come. One more ms reaches the 50 ms timeout, which is
            // reported as NO_FILL.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
            assertNull(outcome.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(AdFailure.NO_FILL, outcome.get());
        }
    }

    @Test
    public void rewardedVideoLoadsTheAdItsAnswerNamesAndCallsItsTracking() throws Exception {
        // The answer names the creative under "source" and the URLs to call under "tracking". The
        // adapter fetches the first and calls each of the second.
        serve("/rewarded", "{\"source\": \"" + backend.baseUrl() + "/creative\", \"tracking\": [\""
                + backend.baseUrl() + "/seen\"]}");
        serve("/creative", "<video/>");
        ServiceContainer services = ServiceContainer.getInstance(context);
        AdComponents<RewardedVideoRequest> adapter = new RewardedVideoAdapter.Factory(
                services.getConfigStore(), services.getAdRequester()).create();

        adapter.load(context, callback, new RewardedVideoRequest("placement", backend.baseUrl() + "/rewarded", 0));
        SlotDriver.await(() -> outcome.get() != null);

        assertEquals("<video/>", outcome.get());
        assertNotNull(backend.await("/seen", 5000));
    }

    @Test
    public void privacyViewAndItsEndpointFallBackToTheBackend() {
        assertNotNull(PrivacyViews.createPrivacyView(context));
        PrivacyConsentStore store = new PrivacyConsentStore(PreferenceManager.getDefaultSharedPreferences(context));
        // With nothing stored, the endpoint is the backend base URL plus "/privacy". A value that
        // is not a URL leaves that in place, and a valid https URL replaces it.
        assertEquals(backend.baseUrl() + "/privacy", store.getEndpoint());
        store.setEndpoint("not a url");
        assertEquals(backend.baseUrl() + "/privacy", store.getEndpoint());
        store.setEndpoint("https://127.0.0.1/consent");
        assertEquals("https://127.0.0.1/consent", store.getEndpoint());
    }
}
