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
        ReflectionHelpers.setStaticField(ResourceCacheManager.class, "instance", null);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            downloads.incrementAndGet();
            int status = exchange.getRequestURI().getPath().equals("/moved") ? 302 : 200;
            byte[] body = status == 200 ? new byte[1000] : new byte[0];
            body[0] = (byte) exchange.getRequestURI().getPath().charAt(1);
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(status == 200 ? body : new byte[0]);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        ReflectionHelpers.setStaticField(IdentityManager.class, "instance", null);
    }

    private CacheResource fetch(String path) throws Exception {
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
        int before = events.size();
        CacheResource result = ResourceCacheManager.getInstance().getResource(resource);
        for (int i = 0; i < 500 && events.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void downloadsOnceServesFromDiskAndEvictsBySizeLimit() throws Exception {
        CacheResource first = fetch("/a");
        assertEquals("cached /a", events.get(0));
        assertTrue(first.cacheFile.getName().startsWith("AIC_RC_"));
        assertEquals('a', Files.readAllBytes(first.cacheFile.toPath())[0]);

        fetch("/a");
        assertEquals("cached /a", events.get(1));
        assertEquals(1, downloads.get());

        Identifiers config = ConfigTest.config(1);
        config.cacheSizeLimit = 1500;
        IdentityManager.getInstance().setConfig(config);
        Thread.sleep(20);
        CacheResource second = fetch("/b");
        assertEquals("cached /b", events.get(2));
        // The listener hears of /b before the download thread evicts /a.
        for (int i = 0; i < 500 && first.cacheFile.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(first.cacheFile.exists());
        assertTrue(second.cacheFile.exists());
    }

    @Test
    public void aRedirectIsNotReportedAsCached() throws Exception {
        CacheResource moved = fetch("/moved");
        assertEquals("failed /moved", events.get(0));
        assertFalse(moved.cacheFile.exists());
    }
}
