package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void sdkErrorKeepsItsCodeAndLogsItsText() {
        AdException error = new NoFillException();
        assertEquals("NO_FILL", error.code);

        ShadowLog.clear();
        error.print();
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(Logger.TAG).get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("Following error occurred: NO_FILL: No ad network has inventory available.", item.msg);
    }

    @Test
    public void extraDetailsAreLoggedAfterTheMessageAtTheErrorsSeverity() {
        ShadowLog.clear();
        new InitNotCalledException().log();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
        assertEquals(2, logs.size());
        assertEquals("Add BribeTra.Interstitial.init(); in your first Activity onCreate().", logs.get(1).msg);

        ShadowLog.clear();
        new MissingAppKeyException().print();
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(Logger.TAG).get(0).type);
    }

    @Test
    public void dispatchRunsActionOnMainThreadAndSkipsNullListener() throws Exception {
        final List<Thread> threads = new ArrayList<>();
        final List<String> calls = new ArrayList<>();
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.dispatch("listener", new Action<String>() {
                    @Override
                    public void run(String target) {
                        threads.add(Thread.currentThread());
                        calls.add(target);
                    }
                });
                EventDispatcher.dispatch((String) null, new Action<String>() {
                    @Override
                    public void run(String target) {
                        calls.add("null");
                    }
                });
            }
        });
        caller.start();
        caller.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("listener", calls.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void anErrorInAnActionIsLoggedAndNotThrown() {
        ShadowLog.clear();
        EventDispatcher.dispatch("Test.action", "listener", new Action<String>() {
            @Override
            public void run(String target) {
                throw new IllegalStateException("boom");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).get(0).throwable instanceof IllegalStateException);
    }
}
