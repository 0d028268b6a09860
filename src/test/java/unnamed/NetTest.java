package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendStandIn;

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
}
