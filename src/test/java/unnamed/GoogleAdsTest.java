package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.bribetra.sdk.admob.AdMobMediationAdapter;
import com.bribetra.sdk.doubleclick.DoubleClickMediationAdapter;
import com.google.android.gms.ads.reward.RewardedVideoAd;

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
 * AdMob and DoubleClick through their slots, as the mediation managers use them, with the Google
 * Mobile Ads stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {
    private static final String NETWORK_CONFIG = "{\"dff\":false,\"cdt\":false,\"tfuac\":false,\"m\":true}";

    private final List<String> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private Activity activity;
    private AdMobMediationAdapter slot;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new AdMobMediationAdapter();
        slot.configure(activity, new JSONObject(NETWORK_CONFIG));
    }

    @Test
    public void bannerLoadsAndItsClickReachesTheContainerListener() throws Exception {
        AdContainer banner = (AdContainer) slot.createView(activity, BannerSize.BANNER_320x50, true);
        load(banner, "banner-unit");
        banner.setContainerListener(recorder);
        banner.createAdView().performClick();
        assertEquals(Arrays.asList("loaded", "clicked true"), events);
        assertTrue(banner.hasAds());
    }

    @Test
    public void interstitialLoadsAndShowsOpenedThenClosed() throws Exception {
        declareGoogleActivity();
        BatchAdListener interstitial = (BatchAdListener) slot.createAdFor(activity);
        load(interstitial, "interstitial-unit");
        interstitial.setInterstitialListener(recorder);
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events);
    }

    @Test
    public void rewardedShowHandsTheRewardToItsListener() throws Exception {
        declareGoogleActivity();
        RewardedVideoAd.setReward("rewarded-unit", "coins", 5);
        IncentivizedAdProvider rewarded = (IncentivizedAdProvider) slot.createRewarded(activity);
        load(rewarded, "rewarded-unit");
        rewarded.setIncentivizedListener(recorder);
        rewarded.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), events);
    }

    @Test
    public void doubleClickInterstitialLoadsAndShows() throws Exception {
        declareGoogleActivity();
        DoubleClickMediationAdapter doubleClick = new DoubleClickMediationAdapter();
        doubleClick.configure(activity, new JSONObject(NETWORK_CONFIG));
        BatchAdListener interstitial = (BatchAdListener) doubleClick.createAdFor(activity);
        load(interstitial, "dfp-unit");
        interstitial.setInterstitialListener(recorder);
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), events);
    }

    @Test
    public void loadErrorsCarryTheKindOfGooglesCode() throws Exception {
        declareGoogleActivity();
        AdController interstitial = slot.createAdFor(activity);
        load(interstitial, "");
        assertEquals(Arrays.asList("failed INTEGRATION: 1"), events);

        AdMobEventDispatcher dispatcher = new AdMobEventDispatcher(interstitial);
        dispatcher.listener = recorder;
        dispatcher.onError(3);
        assertEquals("failed NO_MORE_INVENTORY: 3", events.get(1));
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

    private void load(AdController controller, String adUnitId) throws Exception {
        controller.configure(new JSONObject().put("aui", adUnitId));
        controller.validate();
        controller.setAdListener(recorder);
        controller.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What an app's manifest declares for Google's SDK: its activity and the Play services
     * version.
     */
    private void declareGoogleActivity() {
        ActivityInfo info = new ActivityInfo();
        info.packageName = activity.getPackageName();
        info.name = "com.google.android.gms.ads.AdActivity";
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", 12451000);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }

    private final class Recorder implements AdLoadListener, BatchAdLoader, IncentivizedListener, AdContainerListener {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(AdError error) {
            events.add("failed " + error);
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
            events.add("display error " + error);
        }

        @Override
        public void onAdClicked(BatchAdListener adapter) {
            events.add("clicked");
        }

        @Override
        public void onAdDisplayError(IncentivizedAdProvider provider, AdError error) {
            events.add("display error " + error);
        }

        @Override
        public void onAdClicked(IncentivizedAdProvider provider) {
            events.add("clicked");
        }

        @Override
        public void onAdRewarded() {
            events.add("rewarded");
        }

        @Override
        public void onAdClicked(AdContainer container, boolean isIntegratedBrowser) {
            events.add("clicked " + isIntegratedBrowser);
        }
    }
}
