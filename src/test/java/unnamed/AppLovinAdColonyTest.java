package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.bribetra.sdk.adcolony.AdColonyMediationAdapter;
import com.bribetra.sdk.applovin.AppLovinMediationAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The AppLovin and AdColony slots as the mediation managers drive them, with the networks'
 * stand-ins answering, and the consent that reaches AppLovin.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLovinAdColonyTest {
    private final List<String> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // The app declares AdColony's activity, as AdColony's integration asks.
        ActivityInfo info = new ActivityInfo();
        info.packageName = activity.getPackageName();
        info.name = "com.adcolony.sdk.AdColonyInterstitialActivity";
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
    }

    @Test
    public void appLovinInterstitialAndRewardedLoadAndShowWithTheirCallbacksAndTheReward() throws Exception {
        AppLovinMediationAdapter slot = new AppLovinMediationAdapter();
        slot.configure(activity, new JSONObject("{\"k\":\"key\",\"m\":true}"));

        BatchAdListener interstitial = (BatchAdListener) slot.createAdFor(activity);
        load(interstitial, "{\"z\":\"zone-1\"}");
        interstitial.setInterstitialListener(recorder);
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events);

        events.clear();
        IncentivizedAdProvider rewarded = (IncentivizedAdProvider) slot.createRewarded(activity);
        load(rewarded, "{}");
        rewarded.setIncentivizedListener(recorder);
        rewarded.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), events);
    }

    @Test
    public void adColonyInterstitialAndRewardedLoadWithTheUsersLocationAndShowWithTheReward() throws Exception {
        AdColonyMediationAdapter slot = new AdColonyMediationAdapter();
        slot.configure(activity, new JSONObject("{\"k\":\"app\",\"z\":[\"zone-1\"]}"));
        Location location = new Location("gps");
        SettingsHolder.getInstance().getSettings().location = location;

        BatchAdListener interstitial = (BatchAdListener) slot.createAdFor(activity);
        load(interstitial, "{\"z\":\"zone-1\"}");
        assertSame(location, AdColony.getAppOptions().getUserMetadata().getUserLocation());
        interstitial.setInterstitialListener(recorder);
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events);

        events.clear();
        IncentivizedAdProvider rewarded = (IncentivizedAdProvider) slot.createRewarded(activity);
        load(rewarded, "{\"z\":\"zone-1\"}");
        rewarded.setIncentivizedListener(recorder);
        rewarded.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), events);
    }

    @Test
    public void adColonyEmptyZoneGivesNoInventory() throws Exception {
        AdColonyMediationAdapter slot = new AdColonyMediationAdapter();
        slot.configure(activity, new JSONObject("{\"k\":\"app\",\"z\":[]}"));
        AdController rewarded = slot.createRewarded(activity);
        load(rewarded, "{\"z\":\"\"}");
        assertEquals(Arrays.asList("load failed NO_MORE_INVENTORY"), events);
        assertFalse(rewarded.hasAds());
    }

    @Test
    public void acceptedAndDeclinedConsentReachAppLovin() {
        ConsentSetter.getInstance().setConsent(activity, "IAB-STRING", new String[] {"applovin-corporation"});
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        ConsentSetter.getInstance().setConsent(activity, "IAB-STRING", new String[] {"vungle-inc"});
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    /**
     * The steps of a mediation load: config, manifest check, listener, load, then the answer.
     */
    private void load(AdController controller, String zoneConfig) throws Exception {
        controller.configure(new JSONObject(zoneConfig));
        controller.validate();
        controller.setAdListener(recorder);
        controller.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final class Recorder implements AdLoadListener, BatchAdLoader, IncentivizedListener {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(AdError error) {
            events.add("load failed " + error.type);
        }

        @Override
        public void onAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onAdHidden(AdController ad) {
            events.add("hidden");
        }

        @Override
        public void onAdDisplayError(BatchAdListener adapter, AdError error) {
            events.add("display error");
        }

        @Override
        public void onAdClicked(BatchAdListener adapter) {
            events.add("clicked");
        }

        @Override
        public void onAdDisplayError(IncentivizedAdProvider provider, AdError error) {
            events.add("display error");
        }

        @Override
        public void onAdClicked(IncentivizedAdProvider provider) {
            events.add("clicked");
        }

        @Override
        public void onAdRewarded() {
            events.add("rewarded");
        }
    }
}
