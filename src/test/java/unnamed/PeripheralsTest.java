package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import backend.BackendStandIn;

import com.bribetra.sdk.BribeTra;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics tracker with App Center, the placements' units and the Gson converter.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralsTest {

    /**
     * The app starts App Center with its secret (no network here): the tracker's events wait in
     * App Center's analytics queue, its database.
     */
    @Test
    public void trackerEventsReachAppCenterQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.set(app);
        // With network requests off, the events stay in App Center's local database, where the
        // test reads them.
        AppCenter.setNetworkRequestsAllowed(false);
        AppCenter.start(app, "0a1b2c3d-0000-4000-8000-000000000001", Analytics.class);

        // One loaded("home") call queues four events, each with the property value "home": loaded,
        // loaded_flagged, loaded_home and loaded_home_flagged.
        AdControllerHolder.getTracker().loaded("home");

        File queue = app.getDatabasePath("com.microsoft.appcenter.persistence");
        SlotDriver.await(() -> queuedEvents(queue).size() >= 4);
        assertEquals(Arrays.asList("loaded home", "loaded_flagged home", "loaded_home home",
                "loaded_home_flagged home"), queuedEvents(queue));
    }

    /**
     * An empty list is returned while the database file does not exist yet. await calls this again
     * until the events show up.
     */
    private static List<String> queuedEvents(File file) {
        List<String> events = new ArrayList<>();
        if (!file.exists()) {
            return events;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Ordering by oid keeps the order of insertion, so the list is compared in the order the
        // tracker sent it.
        try (Cursor cursor = db.rawQuery("SELECT log FROM logs WHERE persistence_group = ? ORDER BY oid",
                new String[] {"group_analytics"})) {
            while (cursor.moveToNext()) {
                JSONObject log = new JSONObject(cursor.getString(0));
                if ("event".equals(log.getString("type"))) {
                    events.add(log.getString("name") + " " + log.getJSONArray("typedProperties").getJSONObject(0).getString("value"));
                }
            }
        } catch (SQLiteException e) {
            // App Center has not made its table yet.
        } catch (JSONException e) {
            // Bad JSON fails the test instead of reading as a queue that is still filling.
            throw new AssertionError(e);
        } finally {
            // The database is closed on every call, because await polls this method many times.
            db.close();
        }
        return events;
    }

    /**
     * The placements build the SDK's own interstitial and rewarded units and load them from the
     * backend's config; of the two loaded units the dearer is the best, shows and is heard closed.
     * A placement of weight 0 and one of an unknown category build nothing.
     */
    @Test
    public void placementsLoadTheSdksUnitsAndShowTheDearer() throws Exception {
        MediationTest.restart();
        ConfigTest.restart();
        Activity activity = new SlotDriver().activity;
        SlotDriver.declareGoogle(activity);
        BribeTra.setAppKey("app-key");
        BackendStandIn backend = new BackendStandIn(new File(getClass().getResource("/example/backend-config.json").toURI()));
        Endpoints.setBaseUrl(backend.baseUrl());
        PlacementManager placements = PlacementManager.getInstance();
        // The dearer unit is rewarded (2.5) over interstitial (1.5). The weight-0 "off" and the
        // "video" category are dropped, which leaves 2 adapters.
        placements.setPlacements(new ArrayList<>(Arrays.asList(
                new AdConfig2("start", "interstitial", "level", 1, 0, 0, 1.5, false),
                new AdConfig2("start", "rewarded", "level", 1, 0, 0, 2.5, false),
                new AdConfig2("off", "rewarded", "level", 0),
                new AdConfig2("start", "video", "level", 1))));
        try {
            placements.loadAll(activity);
            assertEquals(2, placements.adapters.size());
            SlotDriver.await(() -> placements.adapters.valueAt(0).ready() && placements.adapters.valueAt(1).ready());
            AdUnit best = placements.getBestAdapter();
            List<String> closed = new ArrayList<>();
            // The close listener is set before tryShow, so the close that follows the show is
            // heard.
            best.setCloseListener(() -> closed.add(best.getKey()));

            assertTrue(best.tryShow(activity));
            SlotDriver.await(() -> !closed.isEmpty());
            // The key joins category and name: "rewarded" + "_" + "start".
            assertEquals(Arrays.asList("rewarded_start"), closed);
            assertTrue(best.getLoadTime() > 0);
        } finally {
            backend.stop();
            MediationTest.restart();
        }
    }

    @Test
    public void gsonSerializerRoundTripsAnObject() {
        GsonSerializer serializer = new GsonSerializer();
        Dimensions size = new Dimensions(320, 50);

        String json = serializer.serialize(size);
        Dimensions fromString = serializer.parseString(json, Dimensions.class);
        Dimensions fromReader = serializer.parseReader(new StringReader(json), Dimensions.class);

        assertEquals(320, fromString.width);
        assertEquals(50, fromString.height);
        assertEquals(320, fromReader.width);
        assertEquals(50, fromReader.height);
    }
}
