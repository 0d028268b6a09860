package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Audience Network's banner, interstitial and rewarded video as the mediation managers drive
 * them through the network's slot, with the Audience Network stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * The activity the Audience Network needs declared; removing it later makes validate throw a
     * ManifestException naming it.
     */
    private static final String AN_ACTIVITY = "com.facebook.ads.AudienceNetworkActivity";

    private SlotDriver events;
    private Activity activity;
    private AdSlot slot;

    @Before
    public void setUp() {
        // The Audience Network's own manifest declares its activity; the app's merged manifest holds it.
        events = new SlotDriver(AN_ACTIVITY);
        activity = events.activity;
        ContextHolder.set(activity.getApplication());
        // The slot is looked up by the network name "Facebook", after the application context is
        // set.
        slot = NetworkDetector.getInstance().getNetwork("Facebook");
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        // The placement id goes under the key "p".
        BatchAdListener ad = events.load(slot.createAdFor(activity), "{\"p\":\"interstitial-placement\"}");
        assertTrue(ad.hasAds());
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events.show(ad));
        // A shown interstitial is used up, so it holds no ad until loaded again.
        assertFalse(ad.hasAds());
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        IncentivizedAdProvider ad = events.load(slot.createRewarded(activity), "{\"p\":\"rewarded-placement\"}");
        assertTrue(ad.hasAds());
        // This network reports the reward before the ad is hidden.
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), events.show(ad));
    }

    @Test
    public void bannerLoadsAndReportsItsClick() throws Exception {
        AdContainer banner = events.load(slot.createView(activity, BannerSize.BANNER_320x50, true), "{\"p\":\"banner-placement\"}");
        // The container listener is what records the click, as "clicked true".
        banner.setContainerListener(events);
        assertTrue(banner.hasAds());
        View view = banner.createAdView();
        // getView gives the very view createAdView made, not a new one.
        assertSame(view, banner.getView());
        view.performClick();
        assertEquals(Arrays.asList("loaded", "clicked true"), events);

        // Loaded again, the banner destroys its former view, which reports no more clicks.
        events.load(banner, "{\"p\":\"banner-placement\"}");
        view.performClick();
        assertEquals(Arrays.asList("loaded", "clicked true", "loaded"), events);
    }

    @Test
    public void anEmptyPlacementIdFailsTheLoadWithItsKind() throws Exception {
        AdController banner = events.load(slot.createView(activity, BannerSize.BANNER_AUTO, false), "{\"p\":\"\"}");
        AdController interstitial = events.load(slot.createAdFor(activity), "{\"p\":\"\"}");
        AdController rewarded = events.load(slot.createRewarded(activity), "{\"p\":\"\"}");
        // An empty placement id fails each kind of ad with UNKNOWN, and none of them holds an ad.
        assertEquals(Arrays.asList("failed UNKNOWN", "failed UNKNOWN", "failed UNKNOWN"), events);
        assertFalse(banner.hasAds() || interstitial.hasAds() || rewarded.hasAds());
    }

    @Test
    public void aFailedLoadAfterALoadedOneIsALoadFailure() throws Exception {
        AdController interstitial = events.load(slot.createAdFor(activity), "{\"p\":\"interstitial-placement\"}");
        AdController rewarded = events.load(slot.createRewarded(activity), "{\"p\":\"rewarded-placement\"}");
        events.load(interstitial, "{\"p\":\"\"}");
        events.load(rewarded, "{\"p\":\"\"}");
        // A failed reload is reported as a failure even though an ad loaded before.
        assertEquals(Arrays.asList("loaded", "loaded", "failed UNKNOWN", "failed UNKNOWN"), events);
    }

    @Test
    public void aMissingPlacementOrActivityIsAConfigError() throws Exception {
        AdController ad = slot.createAdFor(activity);
        // Without "p" the unit config cannot be read.
        assertThrows(NetworkConfigException.class, () -> ad.configure(new JSONObject()));
        // With the activity gone from the package manager, validate fails and its message names
        // the activity.
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, AN_ACTIVITY));
        ManifestException e = assertThrows(ManifestException.class, ad::validate);
        assertTrue(e.getMessage().contains(AN_ACTIVITY));
    }
}
