package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The waterfall rules of NetworkOrderLoader and NativeAdNetworkOrderLoader, started as a
 * manager starts them, over adapters that answer on the main thread as the network SDKs do.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the SDK's System.currentTimeMillis() follows the looper's clock.
@Config(instrumentedPackages = "unnamed")
public class LoaderTest {
    /**
     * started holds the networks in the order loadAds was called; ends holds one entry for each
     * order end.
     */
    private final List<String> started = new ArrayList<>();
    private final List<String> ends = new ArrayList<>();

    /** How a fake network answers a load. */
    private enum Answer { LOADED, FAILED, SILENT }

    /**
     * A network that answers on the main looper. A SILENT one never answers, so only its timeout
     * ends its load.
     */
    private final class FakeController implements AdController {
        final String name;
        final Answer answer;
        AdLoadListener listener;
        boolean loaded;

        FakeController(String name, Answer answer) {
            this.name = name;
            this.answer = answer;
        }

        @Override public void validate() {}
        @Override public void configure(JSONObject data) {}
        @Override public void setAdListener(AdLoadListener listener) { this.listener = listener; }
        @Override public void setEventSink(AdEventSink eventSink) {}
        @Override public boolean supportsEvent(EventType event) { return false; }
        @Override public boolean hasAds() { return loaded; }
        @Override public void clearAds() { loaded = false; }
        @Override public NetworkAdConfig getConfig() { return null; }
        @Override public AdSlot getSlot() { return null; }

        @Override
        public void loadAds() {
            started.add(name);
            // Posted rather than called at once, so the answer comes after loadAds returns, as
            // from a network SDK.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (answer == Answer.LOADED) {
                    loaded = true;
                    listener.onAdLoaded();
                } else if (answer == Answer.FAILED) {
                    listener.onAdLoadFailed(new AdError(this, AdError.ErrorType.NO_MORE_INVENTORY));
                }
            });
        }
    }

    /**
     * Arguments come in pairs of name and Answer; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private MediationConfig config(Object... nameAndAnswer) {
        MediationConfig config = new MediationConfig();
        config.placementKey = AdUnitRef.INTERSTITIAL;
        for (int i = 0; i < nameAndAnswer.length; i += 2) {
            NetworkEntry entry = new NetworkEntry();
            entry.name = (String) nameAndAnswer[i];
            entry.adConfig = new AdConfigBase(new JSONObject());
            // A 5000 ms timeout per network: a SILENT network is still loading at 4 s and has
            // timed out by 6 s.
            entry.timeout = 5000;
            entry.adapter = new FakeController(entry.name, (Answer) nameAndAnswer[i + 1]);
            config.entries.add(entry);
        }
        return config;
    }

    /** How many networks load at once; one, as the managers load a waterfall. */
    private int concurrent = 1;

    private NetworkOrderLoader start(MediationConfig config) {
        // With concurrent networks loading at once and the following 2, the order ends once two
        // networks have loaded, as the first test shows.
        return start(new NetworkOrderLoader(config,
                new NetworkOrderTimerAndroidImpl(AdUnitRef.INTERSTITIAL, null), ConsentConfig.getInstance(),
                RuntimeEnvironment::getApplication, LoadingRegistry.getInstance(), concurrent, 2, 30000));
    }

    private <L extends AbstractLoader<?>> L start(L loader) {
        loader.addListener(new NetworkOrderLoaderListener() {
            @Override public void onNetworkLoaded(MediationConfig c, NetworkEntry network) {}
            @Override public void onNetworkError(NetworkEntry network) {}
            @Override public void onStateChanged(NetworkEntry network, LoadState loadState) {}
            @Override public void onOrderStart(MediationConfig c) {}
            @Override public void onOrderEnd(MediationConfig c) { ends.add(c.filled ? "filled" : "no fill"); }
        });
        loader.load();
        // Runs only what is due now: posted answers run, timeouts do not fire.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    private static LoadState state(MediationConfig config, int index) {
        return config.loadTracker.getState(config.entries.get(index)).getState();
    }

    @Test
    public void networksLoadInTheConfigsOrderUntilTwoAreReady() {
        MediationConfig config = config("a", Answer.LOADED, "b", Answer.LOADED, "c", Answer.LOADED);
        start(config);

        // c never starts, because two networks have loaded by then, and it stays WAITING.
        assertEquals(Arrays.asList("a", "b"), started);
        assertEquals(LoadState.WAITING, state(config, 2));
        assertEquals(Arrays.asList("filled"), ends);
    }

    @Test
    public void aFailedNetworkGivesWayToTheNextAndAllFailedIsNoFill() {
        MediationConfig config = config("a", Answer.FAILED, "b", Answer.LOADED, "c", Answer.LOADED);
        NetworkOrderLoader loader = start(config);
        // a's failure leaves room for c, so that two networks still load.
        assertEquals(Arrays.asList("a", "b", "c"), started);
        assertEquals(LoadState.NO_MORE_INVENTORY, state(config, 0));
        assertTrue(loader.isReadyToShow());

        started.clear();
        ends.clear();
        MediationConfig none = config("a", Answer.FAILED, "b", Answer.FAILED);
        start(none);
        assertEquals(Arrays.asList("a", "b"), started);
        assertEquals(Arrays.asList("no fill"), ends);
        // When every network fails, the order ends with no fill.
        assertTrue(none.loadTracker.hasNoFill());
    }

    @Test
    public void aNetworkSilentPastItsTimeoutGivesWay() {
        MediationConfig config = config("a", Answer.SILENT, "b", Answer.LOADED);
        start(config);
        // Four seconds is still inside a's 5000 ms timeout, so b has not started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("a"), started);

        // Six seconds in all is past the timeout, so a is marked TIMEOUT and b starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("a", "b"), started);
        assertEquals(LoadState.TIMEOUT, state(config, 0));
        assertEquals(LoadState.LOADED, state(config, 1));
        assertEquals(Arrays.asList("filled"), ends);
    }

    @Test
    public void aPriorityNetworksSingleLoadEndsTheOrder() throws Exception {
        MediationConfig config = config("a", Answer.LOADED, "b", Answer.LOADED);
        // With INTERSTITIAL among a's priority ad types, a's load alone ends the order, even
        // though two would otherwise be needed.
        config.entries.get(0).adConfig = new AdConfigBase(new JSONObject("{\"priorityAdTypes\":[\"INTERSTITIAL\"]}"));
        start(config);
        assertEquals(Arrays.asList("a"), started);
        assertEquals(Arrays.asList("filled"), ends);
    }

    @Test
    public void aBlockedNetworkWaitsWhileItsBlockerLoads() throws Exception {
        // Two at once, so b would start beside a were it not blocked.
        concurrent = 2;
        MediationConfig config = config("a", Answer.SILENT, "b", Answer.LOADED);
        // b is blocked by a for interstitials and starts only once a's 5000 ms timeout has passed.
        config.entries.get(1).adConfig = new AdConfigBase(new JSONObject("{\"blockingNetworks\":{\"INTERSTITIAL\":[\"a\"]}}"));
        start(config);
        assertEquals(Arrays.asList("a"), started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("a", "b"), started);
    }

    @Test
    public void aNativeNetworkWhoseAdsThrowGivesWay() {
        MediationConfig config = config("a", Answer.SILENT);
        // A native adapter that reports a load as soon as its listener is set but throws when its
        // ads are asked for; other methods return null.
        config.entries.get(0).adapter = (NativeAdAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeAdAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setAdListener")) {
                        new Handler(Looper.getMainLooper()).post(((AdLoadListener) args[0])::onAdLoaded);
                    } else if (method.getName().equals("getNativeAds")) {
                        throw new IllegalStateException("no ads");
                    }
                    return null;
                });
        // A native order that ends after one load.
        start(new NativeAdNetworkOrderLoader(config, new ConsentSettings.Builder().build(),
                new NetworkOrderTimerAndroidImpl(AdUnitRef.NATIVE, null), ConsentConfig.getInstance(),
                RuntimeEnvironment::getApplication, concurrent, 1, 30000));
        // An adapter that throws while its ads are fetched is marked ERROR and counts as no fill.
        assertEquals(LoadState.ERROR, state(config, 0));
        assertEquals(Arrays.asList("no fill"), ends);
    }

    @Test
    public void aLoaderReleasedAtOnceStopsItsTimer() {
        NetworkOrderTimerAndroidImpl timer = new NetworkOrderTimerAndroidImpl(AdUnitRef.INTERSTITIAL, null);
        NetworkOrderLoader loader = new NetworkOrderLoader(config("a", Answer.SILENT), timer, ConsentConfig.getInstance(),
                RuntimeEnvironment::getApplication, LoadingRegistry.getInstance(), concurrent, 2, 30000);
        loader.load();
        // Released before the looper runs anything, so none of the load's work starts the timer.
        loader.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(timer.isRunning());
    }
}
