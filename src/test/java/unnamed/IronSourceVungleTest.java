package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribetra.sdk.ironsource.IronSourceMediationAdapter;
import com.bribetra.sdk.vungle.VungleMediationAdapter;
import com.ironsource.mediationsdk.IronSourceBridge;
import com.vungle.warren.Vungle;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * IronSource and Vungle ads through their slots as the mediation managers drive them, with the
 * SDK stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceVungleTest {
    private SlotDriver events;
    private Activity activity;
    private IronSourceMediationAdapter ironSource;
    private VungleMediationAdapter vungle;

    @Before
    public void setUp() throws Exception {
        // What the app's manifest declares for the two networks.
        events = new SlotDriver("com.ironsource.sdk.controller.ControllerActivity",
                "com.ironsource.sdk.controller.InterstitialActivity", "com.ironsource.sdk.controller.OpenUrlActivity");
        activity = events.activity;
        ironSource = new IronSourceMediationAdapter();
        // IronSource is configured with its app key under "k".
        ironSource.configure(activity, new JSONObject("{\"k\":\"app-key\"}"));
        vungle = new VungleMediationAdapter();
        vungle.configure(activity, vungleConfig("app-id"));
    }

    @Test
    public void interstitialsLoadAndShow() throws Exception {
        // The list is cleared for each network, and the network name labels any failed assertion.
        for (AdSlot slot : Arrays.asList(ironSource, vungle)) {
            events.clear();
            assertEquals(slot.getNetworkName(), Arrays.asList("loaded", "displayed", "hidden"),
                    events.show(events.load(slot.createAdFor(activity), "{\"ii\":\"i1\",\"p\":\"interstitial\"}")));
        }
    }

    @Test
    public void rewardedAdsLoadAndShowWithTheReward() throws Exception {
        for (AdSlot slot : Arrays.asList(ironSource, vungle)) {
            events.clear();
            MediationAdapter ad = events.load(slot.createRewarded(activity), "{\"ii\":\"r1\",\"p\":\"rewarded\"}");
            assertTrue(ad.hasAds());
            // Vungle reports the reward after the ad is hidden; IronSource reports it before.
            List<String> expected = "Vungle".equals(slot.getNetworkName())
                    ? Arrays.asList("loaded", "displayed", "hidden", "rewarded")
                    : Arrays.asList("loaded", "displayed", "rewarded", "hidden");
            assertEquals(slot.getNetworkName(), expected, events.show(ad));
        }
    }

    @Test
    public void anEmptyIdGivesTheLoadError() throws Exception {
        // IronSource reads its id from "ii", Vungle from "p".
        events.load(ironSource.createAdFor(activity), "{\"ii\":\"\"}");
        events.load(ironSource.createRewarded(activity), "{\"ii\":\"\"}");
        events.load(vungle.createAdFor(activity), "{\"p\":\"\"}");
        // An empty id fails with UNKNOWN on IronSource but with NO_MORE_INVENTORY on Vungle.
        assertEquals(Arrays.asList("failed UNKNOWN", "failed UNKNOWN", "failed NO_MORE_INVENTORY"), events);
    }

    @Test
    public void vungleLoadsQueuedBeforeInitAreAnswered() throws Exception {
        AdController first = vungle.createAdFor(activity);
        AdController second = vungle.createRewarded(activity);
        first.configure(new JSONObject("{\"p\":\"first\"}"));
        second.configure(new JSONObject("{\"p\":\"second\"}"));
        first.setAdListener(events);
        second.setAdListener(events);
        // Both loads start before Vungle's init has finished; they are held until it answers.
        first.loadAds();
        second.loadAds();
        // Init completes here and both held loads are answered.
        SlotDriver.idle();
        assertEquals(Arrays.asList("loaded", "loaded"), events);

        // An init that fails answers the queued load with its error.
        events.clear();
        // An empty app id makes Vungle's init fail.
        vungle.configure(activity, vungleConfig(""));
        events.load(vungle.createAdFor(activity), "{\"p\":\"third\"}");
        assertEquals(Arrays.asList("failed NO_MORE_INVENTORY"), events);
    }

    @Test
    public void consentReachesEachSdk() throws Exception {
        ironSource.getConsentHandler().onConsentChanged(activity, ConsentState.ACCEPTED);
        // IronSource gets each consent change at once.
        assertEquals(true, IronSourceBridge.getConsent());
        ironSource.getConsentHandler().onConsentChanged(activity, ConsentState.DECLINED);
        assertEquals(false, IronSourceBridge.getConsent());

        // Vungle is told at init what was set before it, and at once afterwards.
        vungle.getConsentHandler().onConsentChanged(activity, ConsentState.DECLINED);
        events.load(vungle.createAdFor(activity), "{\"p\":\"consent\"}");
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        vungle.getConsentHandler().onConsentChanged(activity, ConsentState.ACCEPTED);
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());

        // A change while init runs reaches Vungle once init succeeds.
        vungle.configure(activity, vungleConfig("app-id"));
        // Configuring again starts a new init, and the consent change below comes while it runs.
        AdController ad = vungle.createAdFor(activity);
        ad.configure(new JSONObject("{\"p\":\"during-init\"}"));
        ad.setAdListener(events);
        ad.loadAds();
        vungle.getConsentHandler().onConsentChanged(activity, ConsentState.DECLINED);
        SlotDriver.idle();
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
    }

    /**
     * A Vungle network config with no placements and the given app id under "k"; an empty id makes
     * init fail.
     */
    private static JSONObject vungleConfig(String appId) throws Exception {
        return new JSONObject().put("p", new org.json.JSONArray()).put("k", appId)
                .put("m", true).put("b", false).put("o", "AUTOROTATE");
    }
}
