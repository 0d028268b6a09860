package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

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
 * The Audience Network's banner, interstitial and rewarded video as the mediation managers drive
 * them through the network's slot, with the Audience Network stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private static final String AN_ACTIVITY = "com.facebook.ads.AudienceNetworkActivity";

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdSlot slot;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.set(activity.getApplication());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The Audience Network's own manifest declares its activity; the app's merged manifest holds it.
        ActivityInfo info = new ActivityInfo();
        info.packageName = activity.getPackageName();
        info.name = AN_ACTIVITY;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        slot = NetworkDetector.getInstance().getNetwork("Facebook");
    }

    private <T extends AdController> T load(AdController controller, String placementId) throws Exception {
        controller.configure(new JSONObject().put("p", placementId));
        controller.validate();
        controller.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                events.add("failed " + error.type);
            }
        });
        controller.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T ad = (T) controller;
        return ad;
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        BatchAdListener ad = load(slot.createAdFor(activity), "interstitial-placement");
        ad.setInterstitialListener(new BatchAdLoader() {
            @Override
            public void onAdDisplayed() {
                events.add("displayed");
            }

            @Override
            public void onAdHidden(AdController controller) {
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
        });
        assertTrue(ad.hasAds());
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events);
        assertFalse(ad.hasAds());
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        IncentivizedAdProvider ad = load(slot.createRewarded(activity), "rewarded-placement");
        ad.setIncentivizedListener(new IncentivizedListener() {
            @Override
            public void onAdDisplayed() {
                events.add("displayed");
            }

            @Override
            public void onAdHidden(AdController controller) {
                events.add("hidden");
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
        });
        assertTrue(ad.hasAds());
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), events);
    }

    @Test
    public void bannerLoadsAndReportsItsClick() throws Exception {
        AdContainer banner = load(slot.createView(activity, BannerSize.BANNER_320x50, true), "banner-placement");
        banner.setContainerListener(new AdContainerListener() {
            @Override
            public void onAdClicked(AdContainer container, boolean isIntegratedBrowser) {
                events.add("clicked " + isIntegratedBrowser);
            }
        });
        assertTrue(banner.hasAds());
        View view = banner.createAdView();
        assertSame(view, banner.getView());
        view.performClick();
        assertEquals(Arrays.asList("loaded", "clicked true"), events);
    }

    @Test
    public void anEmptyPlacementIdFailsTheLoadWithItsKind() throws Exception {
        AdController banner = load(slot.createView(activity, BannerSize.BANNER_AUTO, false), "");
        AdController interstitial = load(slot.createAdFor(activity), "");
        AdController rewarded = load(slot.createRewarded(activity), "");
        assertEquals(Arrays.asList("failed UNKNOWN", "failed UNKNOWN", "failed UNKNOWN"), events);
        assertFalse(banner.hasAds() || interstitial.hasAds() || rewarded.hasAds());
    }

    @Test
    public void aMissingPlacementOrActivityIsAConfigError() throws Exception {
        AdController ad = slot.createAdFor(activity);
        assertThrows(NetworkConfigException.class, () -> ad.configure(new JSONObject()));
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, AN_ACTIVITY));
        ManifestException e = assertThrows(ManifestException.class, ad::validate);
        assertTrue(e.getMessage().contains(AN_ACTIVITY));
    }
}
