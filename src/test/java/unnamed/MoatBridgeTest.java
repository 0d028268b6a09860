package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IronSource web view's measurement commands through MoatBridge, answered by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MoatBridgeTest {
    @Test
    public void startTrackingAnswersWithTheCommandsSuccessOrFailName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MoatBridge bridge = new MoatBridge(app);
        List<String> answers = new ArrayList<>();
        String start = "{\"moatFunction\":\"startTracking\",\"success\":\"onStarted\",\"fail\":\"onFailed\"}";

        // Neither a callback nor a web view is needed to set options.
        bridge.dispatch("{\"moatFunction\":\"initWithOptions\"}", null, null);
        // No tracker exists yet, so the command answers with its "fail" name.
        bridge.dispatch(start, (ok, name, message) -> answers.add(ok + " " + name), null);
        // Creates the tracker for this web view, so the later start succeeds.
        bridge.dispatch("{\"moatFunction\":\"createAdTracker\"}", null, new WebView(app));
        bridge.dispatch(start, (ok, name, message) -> answers.add(ok + " " + name), null);

        // Each answer gives the ok flag and the name taken from the command's "success" or "fail"
        // key.
        assertEquals(List.of("false onFailed", "true onStarted"), answers);
    }
}
