package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.bribetra.sdk.adcolony.AdColonyMediationAdapter;
import com.bribetra.sdk.applovin.AppLovinMediationAdapter;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AppLovin and AdColony slots as the mediation managers drive them, with the networks'
 * stand-ins answering, and the consent that reaches AppLovin.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLovinAdColonyTest {
    private SlotDriver events;
    private Activity activity;

    @Before
    public void setUp() {
        // The app declares AdColony's activity, as AdColony's integration asks.
        events = new SlotDriver("com.adcolony.sdk.AdColonyInterstitialActivity");
        activity = events.activity;
    }

    @Test
    public void appLovinInterstitialAndRewardedLoadAndShowWithTheirCallbacksAndTheReward() throws Exception {
        AppLovinMediationAdapter slot = new AppLovinMediationAdapter();
        slot.configure(activity, new JSONObject("{\"k\":\"key\",\"m\":true}"));

        // Loads and then shows the same controller. The events come in order: loaded, displayed
        // and hidden, and a rewarded ad adds "rewarded" before hidden.
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"),
                events.show(events.load(slot.createAdFor(activity), "{\"z\":\"zone-1\"}")));
        // Cleared between ads so that each list holds one ad's events only.
        events.clear();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"),
                events.show(events.load(slot.createRewarded(activity), "{}")));
    }

    @Test
    public void adColonyInterstitialAndRewardedLoadWithTheUsersLocationAndShowWithTheReward() throws Exception {
        AdColonyMediationAdapter slot = new AdColonyMediationAdapter();
        slot.configure(activity, new JSONObject("{\"k\":\"app\",\"z\":[\"zone-1\"]}"));
        Location location = new Location("gps");
        // Set before the load, because the load hands it to AdColony's user metadata. assertSame
        // checks that the same object arrives.
        SettingsHolder.getInstance().getSettings().location = location;

        MediationAdapter interstitial = events.load(slot.createAdFor(activity), "{\"z\":\"zone-1\"}");
        assertSame(location, AdColony.getAppOptions().getUserMetadata().getUserLocation());
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events.show(interstitial));
        events.clear();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"),
                events.show(events.load(slot.createRewarded(activity), "{\"z\":\"zone-1\"}")));
    }

    @Test
    public void adColonyEmptyZoneGivesNoInventory() throws Exception {
        AdColonyMediationAdapter slot = new AdColonyMediationAdapter();
        // An empty zone list and an empty zone id make the load fail with NO_MORE_INVENTORY, and
        // no ad is held afterwards.
        slot.configure(activity, new JSONObject("{\"k\":\"app\",\"z\":[]}"));
        AdController rewarded = events.load(slot.createRewarded(activity), "{\"z\":\"\"}");
        assertEquals(Arrays.asList("failed NO_MORE_INVENTORY"), events);
        assertFalse(rewarded.hasAds());
    }

    @Test
    public void acceptedAndDeclinedConsentReachAppLovin() {
        // A vendor list that holds AppLovin's id gives AppLovin consent. A later list without that
        // id withdraws it, so each call replaces the earlier state.
        ConsentSetter.getInstance().setConsent(activity, "IAB-STRING", new String[] {"applovin-corporation"});
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        ConsentSetter.getInstance().setConsent(activity, "IAB-STRING", new String[] {"vungle-inc"});
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }
}
