package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import backend.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.util.ReflectionHelpers;

import sdk.ads.data.models.InterstitialAdModel;
import sdk.ads.ui.views.interstitial.InterstitialLayout;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    /**
     * Records the listener's callbacks in the order they arrive.
     */
    static final class Events implements InterstitialAd3.InterstitialListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onAdClicked() {
            seen.add("clicked");
        }

        @Override
        public void onAdClosed() {
            seen.add("closed");
        }

        @Override
        public void onAdDismissed() {
            seen.add("dismissed");
        }

        @Override
        public void onAdLoaded() {
            seen.add("loaded");
        }

        @Override
        public void onAdStarted() {
            seen.add("started");
        }

        @Override
        public void onLeaveApplication() {
            seen.add("left");
        }
    }

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(app);
        backend = new BackendStandIn(null);
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        // Constants.ENABLED is static and one test turns it off, so it is restored here to keep it
        // from leaking into later tests.
        Constants.ENABLED = true;
    }

    /**
     * The body is written to a temporary file, which the TemporaryFolder rule deletes after each
     * test.
     */
    private void serve(String path, String body) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        backend.serve(path, file);
    }

    /**
     * A 320×480 portrait ad with no animation and a visible close button.
     */
    private static InterstitialAdModel model() {
        return new InterstitialAdModel(320, 480, Orientation.PORTRAIT, AnimationDirection.NONE, true,
                InterstitialAdModel.CloseButtonMode.VISIBLE, 0, "{}");
    }

    @Test
    public void showsTheAdFullScreenAndClosingItReportsClosedThenDismissed() throws Exception {
        serve("/ad/unit", "<p>ad</p>");
        Events events = new Events();
        DefaultInterstitialAd ad = new DefaultInterstitialAd();
        ad.setListener(events);
        ad.load(app, "unit", model());

        ad.showInterstitial();
        // showInterstitial only starts the activity; the test builds it from the started intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<InterstitialActivity> controller = Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        InterstitialLayout layout = (InterstitialLayout) content.getChildAt(0);
        WebView adView = (WebView) layout.getChildAt(0);
        // The WebView gets its data asynchronously, so the test waits for it.
        SlotDriver.await(() -> shadowOf(adView).getLastLoadDataWithBaseURL() != null);

        assertEquals("<p>ad</p>", shadowOf(adView).getLastLoadDataWithBaseURL().data);
        // One request only: showing reuses what load fetched.
        assertEquals(1, backend.received().size());
        assertEquals(Arrays.asList("loaded", "started"), events.seen);

        // Runs what is pending on the main looper before the close button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the layout is the close button; clicking it finishes the activity.
        layout.getChildAt(1).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // "closed" comes before "dismissed", and both follow "started".
        assertEquals(Arrays.asList("loaded", "started", "closed", "dismissed"), events.seen);
    }

    @Test
    public void aFinishedInterstitialReleasesItsLargePayload() {
        Intent intent = new Intent(app, InterstitialActivity.class);
        // 262145 is one past 256 × 1024.
        IntentPayloads.putPayload(intent, "a".repeat(262145));
        Robolectric.buildActivity(InterstitialActivity.class, intent).setup().destroy();
        // Once the activity is destroyed, the payload can no longer be got through its intent.
        assertNull(IntentPayloads.getPayload(intent));
    }

    @Test
    public void showingBeforeLoadFailsForWantOfAContext() {
        // Without a load there is no context, so showing throws.
        assertThrows(NullPointerException.class, () -> new DefaultInterstitialAd().showInterstitial());
    }

    @Test
    public void preloadedUnitsReportLoadedAndDestroyReleasesTheirViewsFromTheFirstIdOn() throws Exception {
        Constants.ENABLED = false;
        // Listener ids start again from 0, so the first id is the same whatever ran before in this
        // JVM.
        ReflectionHelpers.setStaticField(ListenerRegistry.class, "nextId", 0);
        serve("/ad/first", "<p>first</p>");
        serve("/ad/second", "<p>second</p>");
        List<AdViewController> cached = new ArrayList<>();
        // Records every view the loaders cache, so each can be checked after destroy.
        InterstitialCache cache = new InterstitialCache() {
            @Override
            public void put(int id, InterstitialAd3 interstitialAd, AdViewController adView) {
                cached.add(adView);
                super.put(id, interstitialAd, adView);
            }
        };
        Events events = new Events();
        // Both ads load through one shared cache.
        DefaultInterstitialAd first = new DefaultInterstitialAd(new InterstitialLoader(cache));
        DefaultInterstitialAd second = new DefaultInterstitialAd(new InterstitialLoader(cache));
        first.setListener(events);
        second.setListener(events);
        first.load(app, "first", model());
        second.load(app, "second", model());
        // Loads answer asynchronously; wait until both have reported.
        SlotDriver.await(() -> events.seen.size() == 2);

        assertEquals(Arrays.asList("loaded", "loaded"), events.seen);
        first.destroy();
        second.destroy();
        // Destroying both ads destroys the WebView of every cached view.
        for (AdViewController adView : cached) {
            assertTrue(shadowOf((WebView) adView.getView()).wasDestroyCalled());
        }
    }
}
