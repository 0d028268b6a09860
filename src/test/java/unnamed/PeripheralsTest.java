package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics tracker with App Center, the placements' best adapter and the Gson converter.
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
        AppCenter.setNetworkRequestsAllowed(false);
        AppCenter.start(app, "0a1b2c3d-0000-4000-8000-000000000001", Analytics.class);

        AdControllerHolder.getTracker().loaded("home");

        List<String> events = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        while (events.size() < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            events = queuedEvents(app.getDatabasePath("com.microsoft.appcenter.persistence"));
        }
        assertEquals(Arrays.asList("loaded home", "loaded_flagged home", "loaded_home home",
                "loaded_home_flagged home"), events);
    }

    private static List<String> queuedEvents(File file) throws Exception {
        List<String> events = new ArrayList<>();
        if (!file.exists()) {
            return events;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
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
        } finally {
            db.close();
        }
        return events;
    }

    /**
     * Each placement's category builds its unit; of two loaded units the dearer is the best.
     */
    @Test
    public void placementManagerPicksBestAdapterOfTwo() {
        AdUnitFactory.register("video", (manager, id, name) -> unit("video_" + name));
        PlacementManager placements = PlacementManager.getInstance();
        placements.setPlacements(new ArrayList<>(Arrays.asList(
                new AdConfig2("cheap", "video", "start", 1, 0, 0, 1.5, false),
                new AdConfig2("dear", "video", "start", 1, 0, 0, 2.5, false))));

        placements.loadAll(Robolectric.buildActivity(Activity.class).setup().get());

        assertEquals("video_dear", placements.getBestAdapter().getKey());
    }

    private static AdUnit unit(String key) {
        Map<String, Object> state = new HashMap<>();
        return (AdUnit) Proxy.newProxyInstance(AdUnit.class.getClassLoader(), new Class<?>[] {AdUnit.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getKey":
                            return key;
                        case "setPrice":
                            state.put("price", args[0]);
                            return null;
                        case "getPrice":
                            return state.get("price");
                        case "show":
                            state.put("shown", true);
                            return null;
                        case "ready":
                            return state.containsKey("shown");
                        default:
                            return null;
                    }
                });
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
