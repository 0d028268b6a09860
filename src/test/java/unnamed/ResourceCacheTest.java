package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    private HttpServer server;
    private final AtomicInteger downloads = new AtomicInteger();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(RuntimeEnvironment.getApplication());
        // Each test is a new process: no config of an earlier test is held in memory.
        ConfigTest.restart();
        // Drops the manager kept from an earlier test, so getInstance builds a new one with this
        // test's config.
        ReflectionHelpers.setStaticField(ResourceCacheManager.class, "instance", null);
        // Port 0 lets the system pick a free loopback port, which resource() reads back; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            downloads.incrementAndGet();
            // "/moved" answers 302 and every other path answers 200; each request counts as one
            // download.
            int status = exchange.getRequestURI().getPath().equals("/moved") ? 302 : 200;
            // A 200 body is 1000 bytes with its first byte set to the path's character after the
            // slash ("/a" gives 'a'), which the test reads back from the cached file.
            byte[] body = status == 200 ? new byte[1000] : new byte[0];
            body[0] = (byte) exchange.getRequestURI().getPath().charAt(1);
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(status == 200 ? body : new byte[0]);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
        // Drops the config set by this test so the next test starts without it.
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
    }

    private CacheResource resource(String path) {
        final CacheResource resource = new CacheResource("http://127.0.0.1:" + server.getAddress().getPort() + path);
        resource.readyListener = new CacheResource.ResourceReadyListener() {
            @Override
            public void onResourceCached(CacheResource r) {
                events.add("cached " + r.url.substring(r.url.lastIndexOf('/')));
            }

            @Override
            public void onResourceCachingFailed(CacheResource r) {
                events.add("failed " + r.url.substring(r.url.lastIndexOf('/')));
            }
        };
        return resource;
    }

    /**
     * Waits until there are count events or millis have passed; the clock of the download threads'
     * delayed wake-ups keeps up with the real one.
     */
    private void awaitEvents(int count, int millis) throws Exception {
        // Runs millis / 10 rounds at most (5000 gives 500), each moving the main looper and the
        // real clock 10 ms; the count is checked before each round.
        for (int i = 0; i < millis / 10 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private CacheResource fetch(String path) throws Exception {
        // Counts from the events already heard, so any one new event, cached or failed, ends the
        // wait.
        int before = events.size();
        CacheResource result = ResourceCacheManager.getInstance().getResource(resource(path));
        awaitEvents(before + 1, 5000);
        return result;
    }

    @Test
    public void downloadsOnceServesFromDiskAndEvictsBySizeLimit() throws Exception {
        CacheResource first = fetch("/a");
        assertEquals("cached /a", events.get(0));
        assertTrue(first.cacheFile.getName().startsWith("AIC_RC_"));
        assertEquals('a', Files.readAllBytes(first.cacheFile.toPath())[0]);

        // The second fetch of /a is served from disk, so the server still counts one download.
        fetch("/a");
        assertEquals("cached /a", events.get(1));
        assertEquals(1, downloads.get());

        Identifiers config = ConfigTest.config(1);
        // 1500 bytes hold one 1000-byte file but not two, so caching /b has to evict /a.
        config.cacheSizeLimit = 1500;
        IdentityManager.getInstance().setConfig(config);
        Thread.sleep(20);
        CacheResource second = fetch("/b");
        assertEquals("cached /b", events.get(2));
        // The listener hears of /b before the download thread evicts /a.
        for (int i = 0; i < 500 && first.cacheFile.exists(); i++) {
            // Up to 500 rounds of 10 ms, about 5 s.
            Thread.sleep(10);
        }
        assertFalse(first.cacheFile.exists());
        assertTrue(second.cacheFile.exists());
    }

    @Test
    public void aSharedDownloadOutlivesOneReleaseAndAQueueMovesOnPastCancelsAndRetries() throws Exception {
        Identifiers config = ConfigTest.config(1);
        // With one thread the downloads run one at a time, so a later request waits in the queue.
        config.maxThreads = 1;
        IdentityManager.getInstance().setConfig(config);
        // HttpServer takes the longest matching prefix, so "/slow-a", "/slow-b" and "/slow-busy"
        // come here, answer after 500 ms and are not counted in downloads.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/slow-busy") ? 503 : 200, 1000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1000]);
            }
        });
        ResourceCacheManager cache = ResourceCacheManager.getInstance();
        // Two requesters share one download; the first lets go of it, the second still gets it.
        CacheResource first = cache.getResource(resource("/slow-a"));
        // The same URL again joins the running download instead of starting a second one.
        cache.getResource(resource("/slow-a"));
        cache.remove(first);
        awaitEvents(1, 5000);
        assertEquals(List.of("cached /slow-a"), events);

        // A download cancelled on the only thread lets the queued one run.
        CacheResource cancelled = cache.getResource(resource("/slow-b"));
        // /c waits in the queue behind /slow-b on the only thread.
        cache.getResource(resource("/c"));
        cache.remove(cancelled);
        awaitEvents(3, 5000);
        assertEquals(List.of("cached /slow-a", "failed /slow-b", "cached /c"), events);

        // While a failed download waits out its backoff, other requests are taken at once.
        cache.getResource(resource("/slow-busy"));
        // No count is ever reached, so this is a plain 1 s wait that lets /slow-busy get its 503
        // and start its backoff.
        awaitEvents(Integer.MAX_VALUE, 1000);
        long start = System.currentTimeMillis();
        fetch("/d");
        // Under 1 s shows /d did not wait out the backoff of /slow-busy.
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertEquals("cached /d", events.get(3));
        // The backoff's wake-ups give the thread back each time.
        awaitEvents(Integer.MAX_VALUE, 2000);
        fetch("/e");
        assertEquals("cached /e", events.get(4));
    }

    @Test
    public void aRedirectIsNotReportedAsCached() throws Exception {
        // A 302 is not followed: the listener hears a failure and no file is left on disk.
        CacheResource moved = fetch("/moved");
        assertEquals("failed /moved", events.get(0));
        assertFalse(moved.cacheFile.exists());
    }
}
