package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendStandIn;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;
import com.bribetra.sdk.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.formats.MediaView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Native ads as an app calls them through NativeAdManager: AdMob's stand-in serves the ads, the
 * backend stand-in the mediation config, their images and the reports. Facebook's batch is also
 * loaded as its adapter drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> events = new ArrayList<>();
    private final List<NativeAd> ads = new ArrayList<>();
    private final NativeAdListener2 listener = new NativeAdListener2() {
        @Override
        public void onAdLoaded(List<NativeAd> loaded) {
            ads.addAll(loaded);
            events.add("loaded " + loaded.size());
        }

        @Override
        public void onLoadFailed(String errorCode) {
            events.add("failed " + errorCode);
        }
    };
    private BackendStandIn backend;
    private Activity activity;
    private Identifiers config;
    private File configFile;

    @Before
    public void setUp() throws Exception {
        activity = new SlotDriver().activity;
        ContextHolder.set(activity);
        SdkUtils.setAppKey("app-key");
        config = ConfigTest.config(System.currentTimeMillis());
        config.numMaxAdLoads = 1;
        // Only AdMob and RTB have blocks; the AppLovin and Facebook tests add their own before
        // serving.
        config.networkConfigs.put("AdMob", new JSONObject("{\"n\":\"AdMob\",\"dff\":false,\"cdt\":false,\"tfuac\":false,\"m\":true}"));
        config.networkConfigs.put("RTB", new JSONObject().put("n", "RTB"));
        configFile = folder.newFile();
        // The file stays empty until serve writes the config into it.
        backend = new BackendStandIn(configFile);
        // A 4 x 4 PNG; the icon width checks below expect 4.
        backend.serve("/native/icon.png", png(folder.newFile(), 4, 4));
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    /** The backend answers the config request with the config block and this network. */
    private void serve(JSONObject network) throws Exception {
        Files.write(configFile.toPath(), new JSONObject().put("c", config.toJson())
                .put("o", new JSONArray().put(network)).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveAdMob() throws Exception {
        serve(new JSONObject().put("n", "AdMob").put("t", 5000).put("aui", backend.baseUrl() + "/native"));
    }

    @After
    public void tearDown() {
        backend.stop();
        MediationTest.restart();
    }

    private static File png(File file, int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** Runs the main looper until the app's listener heard the event. */
    private void await(String event) throws Exception {
        SlotDriver.await(() -> events.contains(event));
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * The number of ads asked for: request(2) gives "loaded 2".
     */
    private static ConsentSettings request(int count) {
        // AdMob's ads need a media view, which the request says the app has.
        return new ConsentSettings.Builder().setLevel(count).optIn().build();
    }

    @Test
    public void twoAdsLoadWithTheirTextsAndCachedImages() throws Exception {
        serveAdMob();
        NativeAdManager.getInstance().load(activity, request(2), false, listener);
        await("loaded 2");

        String unit = backend.baseUrl() + "/native";
        for (NativeAd ad : ads) {
            assertEquals(unit, ad.getTitle());
            assertEquals(unit, ad.getCallToAction());
            assertEquals("AdMob", ad.getNetwork());
            assertEquals(unit + "/icon.png", ad.getIcon().getUrl());
        }
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/native/icon.png")));
    }

    @Test
    public void tooManyAdsNoContextOrNothingToTryFailWithTheirCodesAndTheNextLoadFills() throws Exception {
        serveAdMob();
        // Eleven is refused, a null context is refused, and zero has nothing to fill; none of
        // these stops the next load from filling.
        NativeAdManager.getInstance().load(activity, request(11), false, listener);
        await("failed MAX_NB_AD_EXCEEDED");
        NativeAdManager.getInstance().load(null, request(1), false, listener);
        await("failed CONTEXT_PARAMETER_IS_NULL");
        NativeAdManager.getInstance().load(activity, request(0), false, listener);
        await("failed NO_FILL");
        NativeAdManager.getInstance().load(activity, request(1), false, listener);
        await("loaded 1");
    }

    @Test
    public void aLinkedVisibleAdReportsOneImpressionAndItsClickAndItsImageReachesAnImageView() throws Exception {
        serveAdMob();
        NativeAdManager.getInstance().load(activity, request(1), false, listener);
        await("loaded 1");
        NativeAd ad = ads.get(0);

        FrameLayout group = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        group.addView(title);
        group.addView(new MediaView(activity));
        // A 200 x 200 size gives the linked views area on screen for the visibility tracker.
        activity.setContentView(group, new FrameLayout.LayoutParams(200, 200));
        // The window manager shows the app's window, as Android does once the activity is visible.
        ReflectionHelpers.callInstanceMethod(group.getRootView().getParent(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        NativeAdManager.getInstance().link(group, ad);
        // The tracker looks at the linked view every 500 ms of the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(backend.await("/impression", 5000));
        // A click on the ad's headline reaches the ad's click listener through the mediation.
        ((NativeAdEntry) ad).setClickListener(() -> events.add("clicked"));
        title.performClick();
        await("clicked");
        assertTrue(backend.await("/click", 5000).body.contains("\"n\":\"AdMob\""));

        ImageView icon = new ImageView(activity);
        NativeAdManager.getInstance().setImage(icon, ad.getIcon());
        SlotDriver.await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
        // The width of the PNG served in setUp.
        assertEquals(4, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        NativeAdManager.getInstance().unlink(group, ad);
        NativeAdManager.getInstance().dismiss(ad);
        try {
            ad.getTitle();
            fail("a dismissed ad gave its title");
        } catch (IllegalStateException expected) {
        }
        // Exactly one report, however long the ad stayed visible.
        assertEquals(1, backend.received().stream().filter(r -> r.path.equals("/impression")).count());
    }

    @Test
    public void twoLinkedAdMobAdsHearTheirOwnClicksAndNoneAfterUnlink() throws Exception {
        serveAdMob();
        NativeAdManager.getInstance().load(activity, request(2), false, listener);
        await("loaded 2");
        LinearLayout layout = new LinearLayout(activity);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FrameLayout group = new FrameLayout(activity);
            TextView title = new TextView(activity);
            title.setText(ads.get(i).getTitle());
            group.addView(title);
            group.addView(new MediaView(activity));
            layout.addView(group, new LinearLayout.LayoutParams(100, 100));
            NativeAdManager.getInstance().link(group, ads.get(i));
            String heard = "clicked " + i;
            ((NativeAdEntry) ads.get(i)).setClickListener(() -> events.add(heard));
            titles.add(title);
        }

        // Clicked in reverse order, so each listener is shown to belong to its own ad, not to its
        // position.
        titles.get(1).performClick();
        titles.get(0).performClick();
        await("clicked 0");
        assertEquals(Arrays.asList("loaded 2", "clicked 1", "clicked 0"), events);
        // Unlinking with a null view still detaches the ad's click handling.
        NativeAdManager.getInstance().unlink(null, ads.get(0));
        titles.get(0).performClick();
        SlotDriver.idle();
        // The click after the unlink adds no event.
        assertEquals(3, events.size());
        // The two clicks were reported; the backend hears them before it stops.
        assertTrue(SlotDriver.await(() -> backend.received().stream().filter(r -> r.path.equals("/click")).count() == 2));
    }

    @Test
    public void appLovinFillsTheAdsAskedFor() throws Exception {
        // The app's manifest gives AppLovin's SDK its key.
        Bundle metaData = new Bundle();
        metaData.putString("applovin.sdk.key", "applovin-key");
        // Written into the package's meta-data, where AppLovin's SDK reads its key.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        config.networkConfigs.put("AppLovin", new JSONObject().put("n", "AppLovin").put("k", "applovin-key").put("m", false));
        serve(new JSONObject().put("n", "AppLovin").put("t", 5000));
        NativeAdManager.getInstance().load(activity, request(2), false, listener);
        await("loaded 2");
        assertEquals("applovin-key", ads.get(1).getTitle());
        assertEquals("AppLovin", ads.get(1).getNetwork());
    }

    @Test
    public void facebookFillsTheAdsAskedFor() throws Exception {
        config.networkConfigs.put("Facebook", new JSONObject().put("n", "Facebook"));
        serve(new JSONObject().put("n", "Facebook").put("t", 5000).put("p", "facebook-native")
                .put("cd", false).put("a", true).put("ntm", "H"));
        NativeAdManager.getInstance().load(activity, request(2), false, listener);
        await("loaded 2");
        assertEquals("facebook-native", ads.get(1).getTitle());
        assertEquals("Facebook", ads.get(1).getNetwork());
    }

    @Test
    public void aFacebookBatchWhoseLastRequestFailsGivesTheAdsThatLoaded() throws Exception {
        // The adapter is driven here without the mediation, so the config is set by hand.
        IdentityManager.getInstance().setConfig(config);
        FacebookNativeAdapter adapter = new FacebookNativeAdapter(new FacebookMediationAdapter(), activity);
        adapter.configure(new JSONObject("{\"p\":\"facebook-native\",\"cd\":false,\"a\":true,\"ntm\":\"H\"}"));
        // The batch's second request, the last to answer, is for a placement that cannot fill.
        AbstractFacebookNativeAdManager<com.facebook.ads.NativeAd> manager = new AbstractFacebookNativeAdManager<com.facebook.ads.NativeAd>(
                activity, adapter, (FacebookSettings) adapter.getConfig(), 2, null) {
            @Override
            protected com.facebook.ads.NativeAd createNativeAd(Context context, FacebookSettings settings) {
                return new com.facebook.ads.NativeAd(context, ads.isEmpty() ? settings.placementId : "");
            }

            @Override
            protected void registerViewForInteraction(com.facebook.ads.NativeAd ad, View container, NativeAdIconView icon,
                    NativeAdMediaView media, List<View> clickable) {
            }
        };
        // Records the name of each listener method called, so any failure callback would show up
        // in events.
        manager.managerListener = (AbstractFacebookNativeAdManager.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AbstractFacebookNativeAdManager.Listener.class}, (proxy, method, args) -> events.add(method.getName()));
        manager.loadAds();
        SlotDriver.idle();
        assertEquals(Arrays.asList("onAdsLoaded"), events);
        // One of the two requests filled, and that ad is kept.
        assertEquals(1, manager.loadedAds.size());
    }

    @Test
    public void aBatchCrossingThePoolsThresholdStillRanksAboveTheAdsAfterIt() {
        // Two placed and two new of a threshold of 3: the new ones count down from MAX_VALUE - 2.
        PriorityAssigner assigner = new PriorityAssigner();
        List<NativeAdWrapper> first = Arrays.asList(new NativeAdWrapper(request(1)), new NativeAdWrapper(request(1)));
        assigner.distribute(2, new ArrayList<>(), first);
        List<NativeAdWrapper> later = Arrays.asList(new NativeAdWrapper(request(1)));
        assigner.distribute(4, first, later);
        assertEquals(1, later.get(0).priority);
    }

    @Test
    public void aClickOnAnRtbAdSendsItsClickReport() throws Exception {
        JSONObject markup = new JSONObject().put("title", "RTB title").put("clickUrl", backend.baseUrl() + "/landing")
                .put("icon", new JSONObject().put("url", backend.baseUrl() + "/native/icon.png"));
        // "c" carries the markup as a string; "i" is the ad id that the click report must contain.
        serve(new JSONObject().put("n", "RTB").put("t", 5000).put("i", "rtb-ad").put("c", markup.toString()).put("bua", false));
        NativeAdManager.getInstance().load(activity, request(1), false, listener);
        await("loaded 1");
        NativeAd ad = ads.get(0);
        assertEquals("RTB title", ad.getTitle());
        // The markup gives the icon no size: it is the downloaded PNG's.
        assertEquals(Integer.valueOf(4), ad.getIcon().getWidth());

        FrameLayout group = new FrameLayout(activity);
        NativeAdMediaView media = new NativeAdMediaView(activity);
        group.addView(media);
        activity.setContentView(group);
        NativeAdManager.getInstance().link(group, ad);
        // A click on the media view both reports the click and opens the markup's clickUrl.
        media.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.await("/click", 5000).body.contains("rtb-ad"));
        // Robolectric records started intents; the next one carries the landing URL.
        assertEquals(backend.baseUrl() + "/landing", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
