package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.nativead.view.NativeAdViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native template: NativeAdViewBinder.createView with the pool loading the SDK's own (RTB)
 * native ads from the config that the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewBinderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final List<ViewGroup> views = new ArrayList<>();

    /**
     * Each callback is logged in arrival order together with the view it carried, so a test can
     * check that the reported view is the one createView returned.
     */
    private final NativeEventListener listener = new NativeEventListener() {
        @Override
        public void onAdLoaded(ViewGroup view) {
            events.add("loaded");
            views.add(view);
        }

        @Override
        public void onLoadError(ViewGroup view, String error) {
            events.add("error " + error);
            views.add(view);
        }

        @Override
        public void onAdClicked(ViewGroup view) {
            events.add("clicked");
        }
    };

    @Before
    public void setUp() {
        activity = new SlotDriver().activity;
        ContextHolder.set(activity.getApplication());
        BribeTra.setAppKey("app-key");
    }

    @After
    public void tearDown() {
        // backend is set only in createView, so every test here must call it before tearDown runs.
        backend.stop();
        // The served config is newer than the ones later tests store.
        IdentityManager.getInstance().clearConfig();
        MediationTest.restart();
    }

    /**
     * A framework layout stands in for the app's: its two texts hold the title and the call to
     * action. Without a title, the served markup is no native ad, and no ad comes.
     */
    private ViewGroup createView(String title) throws Exception {
        JSONObject markup = new JSONObject().put("clickUrl", "http://127.0.0.1/click").put("callToAction", "Install");
        // The markup travels under "c" as a JSON string. put adds the title to markup before
        // toString runs, so the string holds title, clickUrl and callToAction.
        JSONObject network = new JSONObject().put("n", "RTB").put("i", "n1").put("c", title == null ? "" : markup.put("title", title).toString()).put("bua", false);
        File config = folder.newFile();
        // Newer than any config stored before, so the served one replaces it.
        Identifiers served = ConfigTest.config(System.currentTimeMillis());
        served.numMaxAdLoads = 1;
        served.networkConfigs.put("RTB", new JSONObject().put("n", "RTB"));
        // The answer holds the config under "c" and the ordered network list under "o", the same
        // shape NextRequestTest feeds to NextRequest.
        String answer = new JSONObject().put("c", served.toJson()).put("o", new JSONArray().put(network)).toString();
        Files.write(config.toPath(), answer.getBytes(StandardCharsets.UTF_8));
        backend = new BackendStandIn(config);
        Endpoints.setBaseUrl(backend.baseUrl());
        NativeViewIds ids = new NativeViewIds.Builder(android.R.layout.simple_list_item_2)
                .withTitleViewId(android.R.id.text1)
                .withCallToActionViewId(android.R.id.text2)
                .build();
        NativeAdLoadingPool pool = new NativeAdLoadingPool(activity, 1, 1, 2);
        return new NativeAdViewBinder(activity, pool, ids).createView(listener);
    }

    @Test
    public void theViewIsFilledAndReportedLoadedWhenThePoolsAdArrives() throws Exception {
        ViewGroup view = createView("Title");
        assertTrue(view instanceof NativeAdViewGroup);
        // The load finishes asynchronously, so the test waits for the first callback before it
        // checks anything.
        SlotDriver.await(() -> !events.isEmpty());

        // Exactly one event means a successful load sends no error as well.
        assertEquals(List.of("loaded"), events);
        assertSame(view, views.get(0));
        assertEquals("Title", ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void theViewReportsTheLoadErrorWhenNoAdComes() throws Exception {
        ViewGroup view = createView(null);
        SlotDriver.await(() -> !events.isEmpty());

        assertEquals(List.of("error NO_FILL"), events);
        // The failure also carries the view that createView returned.
        assertSame(view, views.get(0));
    }
}
