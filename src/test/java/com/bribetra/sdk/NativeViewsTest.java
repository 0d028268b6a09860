package com.bribetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bribetra.sdk.widget.nativead.NativeAdVideoMediaView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NativeViewabilityConfig;
import unnamed.AdSlot;
import unnamed.ConsentState;
import unnamed.ContextHolder;
import unnamed.Endpoints;
import unnamed.IdentityManager;
import unnamed.Identifiers;
import unnamed.NativeAd;
import unnamed.NativeAdAdapter;
import unnamed.NativeAdEntry;
import unnamed.NativeAdManager;
import unnamed.SlotDriver;
import unnamed.VideoEvent;
import unnamed.VideoEventType;

@RunWith(RobolectricTestRunner.class)
public class NativeViewsTest {
    /**
     * The click target. The test only checks the started intent; the link is never fetched.
     */
    private static final String LINK = "http://127.0.0.1/choices";

    private BackendStandIn backend;
    private Activity activity;
    private final List<VideoEventType> videoEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set before any SDK code runs, since the SDK reads its context from here.
        ContextHolder.set(RuntimeEnvironment.getApplication());
        // The config that the SDK's first config request stores.
        Identifiers config = new Identifiers();
        config.mvapConfig = new NativeViewabilityConfig(new JSONObject("{\"nmvap\":50,\"nmvsm\":1000,\"nmvmpvpap\":30,\"nmvsnc\":4}"));
        config.consentState = ConsentState.ACCEPTED;
        IdentityManager.getInstance().setConfig(config);
        backend = new BackendStandIn(null);
        Endpoints.setBaseUrl(backend.baseUrl());
        File image = File.createTempFile("image", ".png");
        // A real 4x4 PNG, so the image views can decode it into a drawable.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        backend.serve("/icon.png", image);
        backend.serve("/cover.png", image);
        backend.serve("/choices.png", image);
        File video = File.createTempFile("video", ".mp4");
        // Only the download has to succeed; the bytes are all zero.
        Files.write(video.toPath(), new byte[100]);
        backend.serve("/video.mp4", video);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the singleton so that the next test does not see this test's config.
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
    }

    /**
     * A network that gives no views of its own: it links like the RTB adapter and opens LINK on a
     * click.
     */
    private NativeAdEntry<Object> ad() {
        // Only getNetworkName answers; every other slot method returns null.
        final AdSlot slot = (AdSlot) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdSlot.class},
                (proxy, method, args) -> method.getName().equals("getNetworkName") ? "test" : null);
        NativeAdAdapter network = (NativeAdAdapter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NativeAdAdapter.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "linkView":
                            ((NativeAdEntry<?>) args[0]).registerView((ViewGroup) args[1], true);
                            return null;
                        case "performClick":
                            ((NativeAdEntry<?>) args[1]).clickHandler.openClickUrl((Context) args[0], LINK);
                            return null;
                        case "trackVideoEvent":
                            videoEvents.add(((VideoEvent) args[1]).type);
                            return null;
                        case "getSlot":
                            return slot;
                        // hashCode and equals must answer for the proxy to work as a key in sets
                        // and maps. Returning null for their primitive results would throw.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            // Other boolean methods answer false, since null cannot be unboxed for
                            // a primitive return; the rest return null.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        NativeAdEntry<Object> ad = new NativeAdEntry<>(network, null);
        ad.setTitle("Title");
        ad.icon = image(NativeAd.NativeAdImage.ImageType.ICON, "/icon.png");
        ad.image = image(NativeAd.NativeAdImage.ImageType.COVER, "/cover.png");
        ad.adChoicesIcon = new NativeAdEntry.ClickLink();
        ad.adChoicesIcon.url = backend.baseUrl() + "/choices.png";
        return ad;
    }

    private NativeAdEntry.ImageAsset image(NativeAd.NativeAdImage.ImageType type, String path) {
        NativeAdEntry.ImageAsset asset = new NativeAdEntry.ImageAsset(type);
        asset.url = backend.baseUrl() + path;
        return asset;
    }

    private static boolean showsImage(ViewGroup view) {
        // An image counts as shown only as a single ImageView child with a drawable set.
        return view.getChildCount() == 1 && ((ImageView) view.getChildAt(0)).getDrawable() != null;
    }

    @Test
    public void aLinkedLayoutShowsTheAdsImagesAndItsAdChoicesOpensTheLink() throws Exception {
        LinearLayout layout = new LinearLayout(activity);
        NativeAdMediaView media = new NativeAdMediaView(activity);
        NativeAdIconView icon = new NativeAdIconView(activity);
        AdChoicesView adChoices = new AdChoicesView(activity);
        layout.addView(media, new LinearLayout.LayoutParams(200, 100));
        layout.addView(icon, new LinearLayout.LayoutParams(40, 40));
        layout.addView(adChoices, new LinearLayout.LayoutParams(20, 20));
        activity.setContentView(layout);

        NativeAdEntry<Object> ad = ad();
        media.setNativeAd(ad);
        icon.setNativeAd(ad);
        adChoices.setNativeAd(ad);
        NativeAdManager.getInstance().link(layout, ad);
        // The images load in the background, so the test waits for all three.
        assertTrue(SlotDriver.await(() -> showsImage(media) && showsImage(icon) && showsImage(adChoices)));

        adChoices.performClick();
        // The AdChoices click goes through performClick on the adapter, which opens LINK as a VIEW
        // intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
    }

    @Test
    public void theVideoStartsWhenVisibleAndReportsStarted() throws Exception {
        NativeAdEntry<Object> ad = ad();
        ad.videoCover = new NativeAdEntry.AdChoicesInfo();
        ad.videoCover.url = backend.baseUrl() + "/video.mp4";
        NativeAdMediaView media = new NativeAdMediaView(activity);
        activity.setContentView(media, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        media.setNativeAd(ad);
        // With a video cover set, setNativeAd puts the video view in as the first child at once,
        // without waiting.
        View video = media.getChildAt(0);
        assertTrue(video instanceof NativeAdVideoMediaView);
        // STARTED reaches the test through the adapter's trackVideoEvent, which records it in
        // videoEvents.
        assertTrue(SlotDriver.await(() -> videoEvents.contains(VideoEventType.STARTED)));
    }
}
