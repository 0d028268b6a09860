package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendStandIn;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        ContextHolder.set(RuntimeEnvironment.getApplication());
        backend = new BackendStandIn(null);
        Endpoints.setBaseUrl(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void trackingPixelIsFetched() throws Exception {
        TrackingRequest request = new TrackingRequest();
        request.url = backend.baseUrl() + "/pixel?imp=1";
        request.schedule();

        BackendStandIn.Received pixel = backend.await("/pixel", 5000);
        assertNotNull(pixel);
        assertEquals("GET", pixel.method);
    }

    @Test
    public void serverErrorsAreRetriedUntilTheTriesRunOutAndClientErrorsAreNot() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/gone") ? 404 : 503, -1);
            exchange.close();
        });
        server.start();
        try {
            final AtomicInteger exhausted = new AtomicInteger();
            TrackingRequest failing = new TrackingRequest();
            failing.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/busy";
            failing.setMaxRetries(2);
            failing.setCallback(request -> exhausted.incrementAndGet());
            failing.schedule();
            for (int i = 0; i < 500 && exhausted.get() == 0; i++) {
                Thread.sleep(10);
            }
            assertEquals(1, exhausted.get());
            assertEquals(2, hits.get());

            TrackingRequest gone = new TrackingRequest();
            gone.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone";
            gone.schedule();
            Thread.sleep(1000);
            assertEquals(3, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
