package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest checks that an adapter's validate() runs, against the SDK's own manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** An adapter as the checkers see it: only its slot's network name is read. */
    private static AdController adapter(String network) {
        // Every method of the slot answers with the network name, so any string the checker reads
        // from the slot is that name.
        AdSlot slot = (AdSlot) Proxy.newProxyInstance(AdSlot.class.getClassLoader(), new Class<?>[] {AdSlot.class},
                (proxy, method, args) -> network);
        // Every controller method returns the slot, so the checkers reach the network name only
        // through it.
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[] {AdController.class}, (proxy, method, args) -> slot);
    }

    @Test
    public void declaredPermissionsPass() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // Passes only if neither check throws; there is no assertion beyond that.
        new VungleManifestChecker(adapter("Vungle"), app).check();
        new AdPreparer(adapter("AppLovin"), app).prepare();
    }

    @Test
    public void namesWhatIsMissing() {
        // Both permissions are granted, so the message can name only the missing meta-data and
        // activity.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        try {
            new ManifestChecker(adapter("AdMob"), app).check();
            fail("no ManifestException");
        } catch (ManifestException e) {
            // The network name leads the message and each missing entry follows, comma separated.
            assertEquals("AdMob integration is incomplete: Missing meta-data com.google.android.gms.version, "
                    + "Missing activity com.google.android.gms.ads.AdActivity", e.getMessage());
        }
    }
}
