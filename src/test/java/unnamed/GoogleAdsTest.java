package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.bribetra.sdk.admob.AdMobMediationAdapter;
import com.bribetra.sdk.doubleclick.DoubleClickMediationAdapter;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdMob and DoubleClick through their slots, as the mediation managers use them, with the Google
 * Mobile Ads stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {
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
    public void bannerLoadsAndItsClickReachesTheContainerListener() throws Exception {
        AdContainer banner = events.load(slot.createView(activity, BannerSize.BANNER_320x50, true), "{\"aui\":\"banner-unit\"}");
        banner.setContainerListener(events);
        banner.createAdView().performClick();
        assertEquals(Arrays.asList("loaded", "clicked true"), events);
        assertTrue(banner.hasAds());
    }

    @Test
    public void interstitialLoadsAndShowsOpenedThenClosed() throws Exception {
        declareGoogleActivity();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"),
                events.show(events.load(slot.createAdFor(activity), "{\"aui\":\"interstitial-unit\"}")));
    }

    @Test
    public void rewardedShowHandsTheRewardToItsListener() throws Exception {
        declareGoogleActivity();
        RewardedVideoAd.setReward("rewarded-unit", "coins", 5);
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"),
                events.show(events.load(slot.createRewarded(activity), "{\"aui\":\"rewarded-unit\"}")));
    }

    @Test
    public void doubleClickInterstitialLoadsAndShows() throws Exception {
        declareGoogleActivity();
        DoubleClickMediationAdapter doubleClick = new DoubleClickMediationAdapter();
        doubleClick.configure(activity, new JSONObject(NETWORK_CONFIG));
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"),
                events.show(events.load(doubleClick.createAdFor(activity), "{\"aui\":\"dfp-unit\"}")));
    }

    @Test
    public void loadErrorsCarryTheKindOfGooglesCode() throws Exception {
        declareGoogleActivity();
        AdController interstitial = events.load(slot.createAdFor(activity), "{\"aui\":\"\"}");
        assertEquals(Arrays.asList("failed INTEGRATION"), events);
        assertEquals("1", events.error.message);

        AdMobEventDispatcher dispatcher = new AdMobEventDispatcher(interstitial);
        dispatcher.listener = events;
        dispatcher.onError(3);
        assertEquals("failed NO_MORE_INVENTORY", events.get(1));
        assertEquals("3", events.error.message);
    }

    @Test
    public void unitConfigWithoutAdUnitIdCannotBeRead() {
        try {
            slot.createRewarded(activity).configure(new JSONObject());
            fail();
        } catch (NetworkConfigException e) {
            assertEquals("Cannot read configuration for network 'AdMob'.", e.getMessage());
        }
    }

    @Test
    public void manifestWithoutGooglesActivityFailsValidation() {
        try {
            slot.createAdFor(activity).validate();
            fail();
        } catch (ManifestException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("com.google.android.gms.ads.AdActivity"));
        }
    }

    /**
     * What an app's manifest declares for Google's SDK: its activity and the Play services
     * version.
     */
    private void declareGoogleActivity() {
        events.declare("com.google.android.gms.ads.AdActivity");
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", 12451000);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }
}
