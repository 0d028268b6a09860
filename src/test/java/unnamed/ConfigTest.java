package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set first so that the managers the test creates have the application to work with.
        ContextHolder.set(app);
        restart();
    }

    @After
    public void tearDown() {
        // Clears the app key and the in-memory managers, so the next test starts without this
        // test's state. The stored config is not removed.
        SdkUtils.setAppKey(null);
        restart();
        // restart does not reset this manager, so it is reset here.
        ReflectionHelpers.setStaticField(AdvertisingManager.class, "instance", null);
    }

    /**
     * A new process: the manager, the config it holds in memory and the target SDK that the script
     * helper read are gone, the stored config stays.
     */
    static void restart() {
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(IdentityManager.class, "cachedConfig", null);
        ReflectionHelpers.setStaticField(WebViewScriptHelper.class, "targetSdk", 0);
    }

    static Identifiers config(long creationTime) throws Exception {
        Identifiers config = new Identifiers();
        config.creationTime = creationTime;
        config.appId = "app";
        config.mvapConfig = new NativeViewabilityConfig(new JSONObject("{\"nmvap\":50,\"nmvsm\":1000,\"nmvmpvpap\":30,\"nmvsnc\":4}"));
        config.consentState = ConsentState.ACCEPTED;
        config.adTypeMaxLoads.put(AdUnitRef.NATIVE, 2);
        config.connectTimeout = 5000;
        return config;
    }

    @Test
    public void storedConfigComesBackAfterRestartAndNewerOneReplacesIt() throws Exception {
        // Stored with creationTime 100. After restart only the stored copy remains, so getConfig
        // has to read it back.
        IdentityManager.getInstance().setConfig(config(100));
        restart();

        Identifiers restored = IdentityManager.getInstance().getConfig(false, false);
        assertEquals(100, restored.creationTime);
        assertEquals("app", restored.appId);
        assertEquals(2, restored.getAdTypeMaxLoads(AdUnitRef.NATIVE));
        assertEquals(Integer.valueOf(5000), restored.connectTimeout);
        // A timeout that was never set comes back as null, not zero.
        assertNull(restored.readTimeout);
        assertEquals(4, restored.mvapConfig.sampleCount);
        assertEquals(ConsentState.ACCEPTED, restored.consentState);

        // A config older than the held one (50 < 100) is ignored. A newer one (200) replaces it
        // and survives a restart.
        IdentityManager.getInstance().setConfig(config(50));
        assertEquals(100, IdentityManager.getInstance().getConfig(false, false).creationTime);
        IdentityManager.getInstance().setConfig(config(200));
        restart();
        assertEquals(200, IdentityManager.getInstance().getConfig(false, false).creationTime);
    }

    /**
     * Polls up to 500 times, 10 ms apart, for about 5 s in all. Each pass idles the main looper so
     * that posted work runs. A permit on fetchSemaphore means the fetch has finished.
     */
    private static TimedValue awaitAdvertisingInfo(AdvertisingManager manager) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (manager.fetchSemaphore.tryAcquire()) {
                return manager.getAdvertisingInfo();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no advertising info");
    }

    @Test
    public void advertisingIdIsFetchedOnceReusedAndFetchedAgainWhenExpired() throws Exception {
        // With the manufacturer set to Amazon, the id is read from the secure setting
        // "advertising_id", which the test changes between runs.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "first");

        AdvertisingManager manager = AdvertisingManager.getInstance();
        manager.init(app);
        assertEquals("first", awaitAdvertisingInfo(manager).token);

        // A new process reuses the stored id without fetching.
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "second");
        ReflectionHelpers.setStaticField(AdvertisingManager.class, "instance", null);
        manager = AdvertisingManager.getInstance();
        manager.init(app);
        assertEquals("first", awaitAdvertisingInfo(manager).token);

        // After 24 hours the stored id is fetched again.
        DeviceUtils.saveAdvertisingInfo(app, new TimedValue("first", false,
                System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)));
        ReflectionHelpers.setStaticField(AdvertisingManager.class, "instance", null);
        manager = AdvertisingManager.getInstance();
        manager.init(app);
        assertEquals("second", awaitAdvertisingInfo(manager).token);
        assertEquals("second", DeviceUtils.loadAdvertisingInfo(app).token);
    }

    /**
     * Gives null when every requirement is met, otherwise the code of the failure.
     */
    private static String requirementError(boolean enforceInternet) {
        try {
            IdentityManager.checkRequirements(RuntimeEnvironment.getApplication(), enforceInternet);
            return null;
        } catch (SdkException e) {
            return e.code;
        }
    }

    @Test
    public void checkRequirementsFailsWithEachMissingRequirementsCode() {
        // Requirements are checked in order: permission, then app key, then the network only when
        // enforceInternet is true. Without a network, false still passes.
        assertEquals("MISSING_PERMISSION", requirementError(false));

        shadowOf(app).grantPermissions("android.permission.INTERNET");
        assertEquals("MISSING_APP_KEY", requirementError(false));

        SdkUtils.setAppKey("key");
        assertNull(requirementError(true));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NO_INTERNET", requirementError(true));
        assertNull(requirementError(false));
    }
}
