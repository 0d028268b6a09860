package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendStandIn;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.bribetra.sdk.BannerView;
import com.bribetra.sdk.BribeTra;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ironsource.mediationsdk.IronSourceBridge;
import com.ogury.consent.manager.ConsentManager;
import com.vungle.warren.Vungle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Rewarded, interstitial and banner ads as an app calls them, with AdMob's stand-in loading and
 * showing and the backend stand-in serving the mediation config and receiving the reports; the
 * consent dialog's answer as the networks' SDKs see it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> events = new ArrayList<>();
    private final AdListenerAdapter listener = new AdListenerAdapter() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdShown() { events.add("shown"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdRewarded() { events.add("rewarded"); }
        @Override public void onError(String code) { events.add("error " + code); }
        @Override public void onLoadError(String code) { events.add("load error " + code); }
    };
    private BackendStandIn backend;
    private Activity activity;
    private Identifiers config;

    @Before
    public void setUp() throws Exception {
        activity = new SlotDriver().activity;
        // Set before any SDK call, so every component that looks up the context finds this
        // activity.
        ContextHolder.set(activity);
        SlotDriver.declareGoogle(activity);
        BribeTra.setAppKey("app-key");
        // Newer than any config stored before, so the served one replaces it.
        config = ConfigTest.config(System.currentTimeMillis());
        config.numMaxAdLoads = 1;
        // Each network's block: its app ids and settings; Facebook has no keys of its own.
        for (String block : new String[] {"{\"n\":\"AdMob\",\"dff\":false,\"cdt\":false,\"tfuac\":false,\"m\":true}",
                "{\"n\":\"DoubleClick\",\"dff\":false,\"cdt\":false}", "{\"n\":\"Facebook\"}",
                "{\"n\":\"AdColony\",\"k\":\"adcolony-app\",\"z\":[\"adcolony-zone\"]}",
                "{\"n\":\"Vungle\",\"k\":\"vungle-app\",\"p\":[\"vungle-placement\"],\"m\":true,\"b\":false,\"o\":\"\"}"}) {
            JSONObject network = new JSONObject(block);
            // Keyed by the block's "n", so a block with a name already present replaces the
            // earlier one.
            config.networkConfigs.put(network.getString("n"), network);
        }
    }

    @After
    public void tearDown() {
        // Every test calls serve or answer; otherwise backend is null here.
        backend.stop();
        // Runs after every test, so the next test never sees an ad, listener or config held in
        // memory.
        restart();
    }

    /** A new process: the SDK's singletons and what they hold in memory are gone. */
    static void restart() {
        // A singleton left out of this list carries its state into the next test.
        for (Class<?> singleton : Arrays.asList(RewardedMediationManager.class, FullscreenAdManager.class,
                RewardedAdManager.class, IdentityManager.class, AdRegistry.class, NetworkDetector.class,
                LoadingRegistry.class, AdvertisingManager.class, AdDelayTracker.class, NativeAdManager.class,
                ResourceCacheManager.class, ImageLoader.class, NativeImpressionTracker.class)) {
            // Each class must hold its singleton in a static field named "instance";
            // ReflectionHelpers fails on any other name.
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // An empty map, not null, so the first registry lookup finds no entry instead of failing.
        ReflectionHelpers.setStaticField(ShownAdRegistry.class, "registries", new HashMap<>());
        // Cleared so the next test's init builds its interstitial manager again.
        ReflectionHelpers.setStaticField(BribeTra.Interstitial.class, "manager", null);
    }

    /** The backend answers the config request with the config block and these networks in order. */
    private void serve(String... networks) throws Exception {
        JSONArray order = new JSONArray();
        for (String network : networks) {
            order.put(new JSONObject(network));
        }
        // "c" carries the config and "o" the waterfall; networks are tried in the order given.
        answer(new JSONObject().put("c", config.toJson()).put("o", order).toString());
    }

    private void answer(String body) throws Exception {
        // A new file and a new backend on each call.
        File file = folder.newFile();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        backend = new BackendStandIn(file);
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    private static String adMob(String adUnitId) {
        // For example, adMob("x") gives {"n":"AdMob","t":5000,"aui":"x"}.
        return "{\"n\":\"AdMob\",\"t\":5000,\"aui\":\"" + adUnitId + "\"}";
    }

    private long configRequests() {
        // Only "/next" requests count, so impression and click reports do not raise the figure.
        return backend.received().stream().filter(r -> r.path.equals("/next")).count();
    }

    /** Runs the main looper until the app's listener heard the event. */
    private void await(String event) throws Exception {
        SlotDriver.await(() -> events.contains(event));
        // SlotDriver.await can return without the event; the message then lists what was heard.
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    @Test
    public void rewardedFetchIsReadyShowAndRewardReachTheAppsListener() throws Exception {
        serve(adMob("rewarded-unit"));
        // Keyed by the same unit id that the served entry carries.
        RewardedVideoAd.setReward("rewarded-unit", "coins", 5);
        // Rewarded ads report to the app through FullscreenAdManager's listener, not
        // RewardedAdManager's.
        FullscreenAdManager.getInstance().listener = listener;
        RewardedAdManager rewarded = RewardedAdManager.getInstance();

        rewarded.fetch(activity);
        await("loaded");
        assertTrue(rewarded.isReady(activity));
        assertEquals("AdMob", rewarded.getExpectedNetwork());
        rewarded.show(activity);
        // Runs the posted callbacks, so shown, rewarded and closed are all heard before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "closed"), events);
        assertEquals("AdMob", rewarded.getLastDisplayedNetwork());
        // The shown ad is used up; another needs a new fetch.
        assertFalse(rewarded.isReady(activity));
        // Waits up to 5000 ms for the report.
        JSONObject impression = new JSONObject(backend.await("/impression", 5000).body);
        assertTrue(impression.toString(), impression.toString().contains("AdMob"));
    }

    @Test
    public void interstitialFetchAndShowWithTheirEvents() throws Exception {
        serve(adMob("interstitial-unit"));
        BribeTra.Interstitial.init(activity, listener);
        BribeTra.Interstitial.fetch(activity);
        await("loaded");
        assertTrue(BribeTra.Interstitial.isReady(activity));
        BribeTra.Interstitial.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
        // Heard before the backend stops, so the report is not retried into a later test.
        assertTrue(backend.await("/impression", 5000).body.contains("INTERSTITIAL"));
    }

    @Test
    public void whenTheFirstNetworkFailsTheSecondLoadsAndShows() throws Exception {
        // Facebook's empty placement fails the load.
        SlotDriver.declare(activity, "com.facebook.ads.AudienceNetworkActivity");
        // The DoubleClick entry is the AdMob one renamed:
        // {"n":"DoubleClick","t":5000,"aui":"dfp-unit"}.
        serve("{\"n\":\"Facebook\",\"t\":5000,\"p\":\"\"}", adMob("dfp-unit").replace("AdMob", "DoubleClick"));
        BribeTra.Interstitial.init(activity, listener);
        BribeTra.Interstitial.fetch(activity);
        await("loaded");
        BribeTra.Interstitial.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A single "loaded" and no load error: the first network's failure never reaches the app.
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
        JSONObject impression = new JSONObject(backend.await("/impression", 5000).body);
        assertTrue(impression.toString(), impression.toString().contains("DoubleClick"));
    }

    @Test
    public void showBeforeAnAdIsReadyIsNotReady() throws Exception {
        serve(adMob("rewarded-unit"));
        FullscreenAdManager.getInstance().listener = listener;
        // No fetch came first, so nothing is loaded.
        RewardedAdManager.getInstance().show(activity);
        await("error AD_NOT_READY");
    }

    @Test
    public void showWithinTheMinimumIntervalAfterTheLastAdIsTooEarly() throws Exception {
        // 60000 ms; the second show follows the first close at once, well inside that interval.
        config.minTimeShowAds = 60000;
        serve(adMob("rewarded-unit"));
        FullscreenAdManager.getInstance().listener = listener;
        RewardedAdManager rewarded = RewardedAdManager.getInstance();
        rewarded.fetch(activity);
        await("loaded");
        rewarded.show(activity);
        await("closed");
        // Cleared so the final check sees only the second round.
        events.clear();
        rewarded.fetch(activity);
        await("loaded");
        rewarded.show(activity);
        await("error SHOW_CALLED_TOO_EARLY");
        // A show refused as too early never reports an impression to the app.
        assertFalse(events.contains("shown"));
    }

    @Test
    public void bannerViewInALayoutShowsTheNetworksViewAndReportsTheClick() throws Exception {
        serve(adMob("banner-unit"));
        // The layout inflates the BannerView, which starts loading with no fetch call.
        activity.setContentView(activity.getResources().getIdentifier("banner", "layout", activity.getPackageName()));
        BannerView banner = activity.findViewById(activity.getResources().getIdentifier("banner", "id", activity.getPackageName()));
        banner.setListener(listener);
        await("shown");
        // One child: the network's view.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.getChildAt(0).performClick();
        await("clicked");
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), events);
        JSONObject click = new JSONObject(backend.await("/click", 5000).body);
        assertTrue(click.toString(), click.toString().contains("AdMob"));
    }

    @Test
    public void aConfigRequestOutOfTriesReachesTheAppAndALaterFetchAsksAgain() throws Exception {
        // The stored config's retry policy gives each later config request one try.
        config.retryPolicy = 1;
        serve(adMob(""));
        BribeTra.Interstitial.init(activity, listener);
        BribeTra.Interstitial.fetch(activity);
        await("load error NO_FILL");
        events.clear();
        // The next config request fails, and with one try it is not repeated, so the app hears
        // NO_FILL again.
        backend.setNextStatus(503);
        BribeTra.Interstitial.fetch(activity);
        await("load error NO_FILL");
        // Counted after that failure, so the next fetch must send a new "/next" request instead of
        // keeping the failed result.
        long asked = configRequests();
        BribeTra.Interstitial.fetch(activity);
        assertTrue(SlotDriver.await(() -> configRequests() > asked));
    }

    @Test
    public void theBackendsErrorCodeReachesTheApp() throws Exception {
        // With a 403 status, the body's "c" code reaches the app unchanged as the load error.
        answer("{\"c\":\"APP_BLOCKED\"}");
        backend.setNextStatus(403);
        BribeTra.Interstitial.init(activity, listener);
        BribeTra.Interstitial.fetch(activity);
        await("load error APP_BLOCKED");
    }

    @Test
    public void vungleAndAdColonyTakeTheirAppIdsFromTheirBlocksAndTheirIdsFromTheirEntries() throws Exception {
        SlotDriver.declare(activity, "com.adcolony.sdk.AdColonyInterstitialActivity");
        // Zone and placement ids come from these entries; "adcolony-app" and "vungle-app" come
        // from the blocks set up before.
        serve("{\"n\":\"AdColony\",\"t\":5000,\"z\":\"adcolony-zone\"}", "{\"n\":\"Vungle\",\"t\":5000,\"p\":\"vungle-placement\"}");
        FullscreenAdManager.getInstance().listener = listener;
        RewardedAdManager rewarded = RewardedAdManager.getInstance();
        rewarded.fetch(activity);
        await("loaded");
        // Vungle readies its placement even though AdColony, first in the waterfall, is the one
        // shown.
        assertTrue(SlotDriver.await(() -> Vungle.canPlayAd("vungle-placement")));
        rewarded.show(activity);
        await("closed");
        assertEquals("AdColony", rewarded.getLastDisplayedNetwork());
    }

    @Test
    public void aFacebookBannerFillsAfterAFailingFirstNetwork() throws Exception {
        // AdMob's empty unit fails, so Facebook, next in the waterfall, fills the banner.
        serve(adMob(""), "{\"n\":\"Facebook\",\"t\":5000,\"p\":\"facebook-banner\"}");
        BannerView banner = new BannerView(activity, BannerSize.BANNER_320x50);
        banner.setListener(listener);
        activity.setContentView(banner);
        await("shown");
        JSONObject impression = new JSONObject(backend.await("/impression", 5000).body);
        assertTrue(impression.toString(), impression.toString().contains("Facebook"));
    }

    @Test
    public void aBannerLoadedWhileItHasNoWidthShowsOnceLaidOut() throws Exception {
        serve(adMob("banner-unit"));
        BannerView banner = new BannerView(activity, BannerSize.BANNER_320x50);
        banner.setListener(listener);
        // Zero width: the ad loads, but no view is added until the banner has a width.
        activity.setContentView(banner, new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        await("loaded");
        assertEquals(0, banner.getChildCount());
        // The ad held since loading is added on the next layout.
        banner.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        banner.requestLayout();
        await("shown");
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void aBannerAttachedAgainShowsItsNextAd() throws Exception {
        serve(adMob("banner-unit"));
        BannerView banner = new BannerView(activity, BannerSize.BANNER_320x50);
        banner.setListener(listener);
        activity.setContentView(banner);
        await("shown");
        View first = banner.getChildAt(0);
        events.clear();
        // Replacing the content detaches the banner, and setting it again re-attaches it.
        activity.setContentView(new View(activity));
        activity.setContentView(banner);
        await("shown");
        assertEquals(1, banner.getChildCount());
        // A new view, so re-attaching shows the next ad, not the old one.
        assertNotSame(first, banner.getChildAt(0));
    }

    @Test
    public void theDialogsAnswerReachesEachNetworkByItsVendorIdAndVungleAtItsFirstAd() throws Exception {
        serve("{\"n\":\"Vungle\",\"t\":5000,\"p\":\"vungle-placement\"}");
        ConsentManager.setAnswer(ConsentManager.Answer.REFUSAL);
        UserConsentManager.getInstance().ask(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A refusal leaves AppLovin and IronSource without consent.
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertEquals(false, IronSourceBridge.getConsent());
        // The refusal came before the app's first Vungle ad, whose config starts the SDK.
        FullscreenAdManager.getInstance().listener = listener;
        RewardedAdManager.getInstance().fetch(activity);
        await("loaded");
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());

        // Only these two vendor ids are approved, so AppLovin and Vungle opt in while IronSource
        // stays without consent.
        ConsentManager.setAnswer(ConsentManager.Answer.PARTIAL_APPROVAL, "applovin-corporation", "vungle-inc");
        UserConsentManager.getInstance().ask(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertEquals(false, IronSourceBridge.getConsent());
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
        // Full approval reaches every network, IronSource included.
        ConsentManager.setAnswer(ConsentManager.Answer.FULL_APPROVAL);
        UserConsentManager.getInstance().ask(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, IronSourceBridge.getConsent());
    }
}
