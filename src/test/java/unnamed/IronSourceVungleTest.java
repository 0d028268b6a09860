package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.bribetra.sdk.ironsource.IronSourceMediationAdapter;
import com.bribetra.sdk.vungle.VungleMediationAdapter;
import com.ironsource.mediationsdk.IronSourceBridge;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * IronSource and Vungle ads through their slots as the mediation managers drive them, with the
 * SDK stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceVungleTest {
    private final Events events = new Events();
    private Activity activity;
    private IronSourceMediationAdapter ironSource;
    private VungleMediationAdapter vungle;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What the app's manifest declares for the two networks.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        for (String name : Arrays.asList("ControllerActivity", "InterstitialActivity", "OpenUrlActivity")) {
            ActivityInfo info = new ActivityInfo();
            info.packageName = activity.getPackageName();
            info.name = "com.ironsource.sdk.controller." + name;
            shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        }
        ironSource = new IronSourceMediationAdapter();
        ironSource.configure(activity, new JSONObject("{\"k\":\"app-key\"}"));
        vungle = new VungleMediationAdapter();
        vungle.configure(activity, vungleConfig("app-id"));
    }

    @Test
    public void interstitialsLoadAndShow() throws Exception {
        for (AdSlot slot : Arrays.asList(ironSource, vungle)) {
            events.clear();
            BatchAdListener ad = (BatchAdListener) load(slot.createAdFor(activity), "{\"ii\":\"i1\",\"p\":\"interstitial\"}");
            ad.setInterstitialListener(events);
            ad.show();
            idle();
            assertEquals(slot.getNetworkName(), Arrays.asList("loaded", "displayed", "hidden"), events);
        }
    }

    @Test
    public void rewardedAdsLoadAndShowWithTheReward() throws Exception {
        for (AdSlot slot : Arrays.asList(ironSource, vungle)) {
            events.clear();
            IncentivizedAdProvider ad = (IncentivizedAdProvider) load(slot.createRewarded(activity), "{\"ii\":\"r1\",\"p\":\"rewarded\"}");
            assertTrue(ad.hasAds());
            ad.setIncentivizedListener(events);
            ad.show();
            idle();
            List<String> expected = "Vungle".equals(slot.getNetworkName())
                    ? Arrays.asList("loaded", "displayed", "hidden", "rewarded")
                    : Arrays.asList("loaded", "displayed", "rewarded", "hidden");
            assertEquals(slot.getNetworkName(), expected, events);
        }
    }

    @Test
    public void anEmptyIdGivesTheLoadError() throws Exception {
        load(ironSource.createAdFor(activity), "{\"ii\":\"\"}");
        load(ironSource.createRewarded(activity), "{\"ii\":\"\"}");
        load(vungle.createAdFor(activity), "{\"p\":\"\"}");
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
        first.loadAds();
        second.loadAds();
        idle();
        assertEquals(Arrays.asList("loaded", "loaded"), events);

        // An init that fails answers the queued load with its error.
        events.clear();
        vungle.configure(activity, vungleConfig(""));
        load(vungle.createAdFor(activity), "{\"p\":\"third\"}");
        assertEquals(Arrays.asList("failed NO_MORE_INVENTORY"), events);
    }

    @Test
    public void consentReachesEachSdk() throws Exception {
        ironSource.getConsentHandler().onConsentChanged(activity, ConsentState.ACCEPTED);
        assertEquals(true, ReflectionHelpers.getStaticField(IronSourceBridge.class, "consent"));
        ironSource.getConsentHandler().onConsentChanged(activity, ConsentState.DECLINED);
        assertEquals(false, ReflectionHelpers.getStaticField(IronSourceBridge.class, "consent"));

        // Vungle is told at init what was set before it, and at once afterwards.
        vungle.getConsentHandler().onConsentChanged(activity, ConsentState.DECLINED);
        load(vungle.createAdFor(activity), "{\"p\":\"consent\"}");
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        vungle.getConsentHandler().onConsentChanged(activity, ConsentState.ACCEPTED);
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
    }

    private AdController load(AdController ad, String config) throws Exception {
        ad.configure(new JSONObject(config));
        ad.validate();
        ad.setAdListener(events);
        ad.loadAds();
        idle();
        return ad;
    }

    private static JSONObject vungleConfig(String appId) throws Exception {
        return new JSONObject().put("p", new org.json.JSONArray()).put("k", appId)
                .put("m", true).put("b", false).put("o", "AUTOROTATE");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What the mediation managers hear from an adapter.
     */
    private static final class Events extends ArrayList<String> implements AdLoadListener, BatchAdLoader, IncentivizedListener {
        @Override
        public void onAdLoaded() {
            add("loaded");
        }

        @Override
        public void onAdLoadFailed(AdError error) {
            add("failed " + error.type);
        }

        @Override
        public void onAdDisplayed() {
            add("displayed");
        }

        @Override
        public void onAdHidden(AdController ad) {
            add("hidden");
        }

        @Override
        public void onAdDisplayError(BatchAdListener adapter, AdError error) {
            add("display error " + error);
        }

        @Override
        public void onAdClicked(BatchAdListener adapter) {
            add("clicked");
        }

        @Override
        public void onAdDisplayError(IncentivizedAdProvider provider, AdError error) {
            add("display error " + error);
        }

        @Override
        public void onAdClicked(IncentivizedAdProvider provider) {
            add("clicked");
        }

        @Override
        public void onAdRewarded() {
            add("rewarded");
        }
    }
}
