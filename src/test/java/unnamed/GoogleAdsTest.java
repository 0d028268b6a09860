package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.bribetra.sdk.admob.AdMobMediationAdapter;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdMob's slot errors, as the mediation managers meet them, with the Google Mobile Ads stand-in
 * answering; its loads and shows run in MediationTest.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {
    /**
     * Network-level config the AdMob slot is configured with before each test.
     */
    private static final String NETWORK_CONFIG = "{\"dff\":false,\"cdt\":false,\"tfuac\":false,\"m\":true}";

    private SlotDriver events;
    private Activity activity;
    private AdMobMediationAdapter slot;

    @Before
    public void setUp() throws Exception {
        events = new SlotDriver();
        activity = events.activity;
        slot = new AdMobMediationAdapter();
        slot.configure(activity, new JSONObject(NETWORK_CONFIG));
    }

    @Test
    public void loadErrorsCarryTheKindOfGooglesCode() throws Exception {
        // The load below fails with Google's code 1, which maps to INTEGRATION; the error message
        // holds the code as text.
        SlotDriver.declareGoogle(activity);
        AdController interstitial = events.load(slot.createAdFor(activity), "{\"aui\":\"\"}");
        assertEquals(Arrays.asList("failed INTEGRATION"), events);
        assertEquals("1", events.error.message);

        // A dispatcher fed directly with code 3 reports NO_MORE_INVENTORY as the second event.
        AdMobEventDispatcher dispatcher = new AdMobEventDispatcher(interstitial);
        dispatcher.listener = events;
        dispatcher.onError(3);
        assertEquals("failed NO_MORE_INVENTORY", events.get(1));
        assertEquals("3", events.error.message);
    }

    @Test
    public void unitConfigWithoutAdUnitIdCannotBeRead() {
        try {
            // A unit config without an ad unit id fails with a message naming the network 'AdMob'.
            slot.createRewarded(activity).configure(new JSONObject());
            fail();
        } catch (NetworkConfigException e) {
            assertEquals("Cannot read configuration for network 'AdMob'.", e.getMessage());
        }
    }
}
