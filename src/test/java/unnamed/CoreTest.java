package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void anSdkErrorLogsItsCodedMessageThenItsDetailsAtItsSeverity() {
        // Cleared first so that only the two lines from this error are counted.
        ShadowLog.clear();
        // Logs two lines under Logger.TAG: first "Following error occurred: " with the code and
        // message, then the details. Only the first line's level is checked.
        new InitNotCalledException().log();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("Following error occurred: INIT_NOT_CALLED: Interstitial ads have not been initialized.", logs.get(0).msg);
        assertEquals("Add BribeTra.Interstitial.init(); in your first Activity onCreate().", logs.get(1).msg);
    }
}
