package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ogury.consent.manager.ConsentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.SlotDriver;

/**
 * Runs the example app against the stand-ins: the backend stand-in serves the mediation config of
 * src/test/resources/example/backend-config.json, the user accepts the consent dialog, and the
 * installed app has what Google's SDK puts in its manifest. Prints each result of the example.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void runTheExample() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK checks for the internet permission and fails without it. Granting both lets the
        // example start.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // Adds what Google's SDK puts in the installed app's manifest.
        SlotDriver.declareGoogle(app);
        // Full approval sends the activity's consent listener down the accepted path, which loads
        // the rewarded ad.
        ConsentManager.setAnswer(ConsentManager.Answer.FULL_APPROVAL);
        // Without a reward for this unit there would be no "rewarded: rewarded" line.
        RewardedVideoAd.setReward("example-unit", "coins", 10);

        // The backend serves the mediation config from the test resource. It is stopped in
        // finally, so a failed assertion does not leave it running.
        BackendStandIn backend = new BackendStandIn(new File(ExampleRun.class.getResource("/example/backend-config.json").toURI()));
        try {
            Intent intent = new Intent(app, ExampleActivity.class).putExtra(ExampleActivity.EXTRA_BASE_URL, backend.baseUrl());
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().visible().get();

            // The interstitial's close is the last event of the chain, so every result has been
            // logged by then.
            SlotDriver.await(() -> results().contains("interstitial: closed"));
            List<String> results = results();
            // The link's result: the view that the native ad's network put around the app's views.
            results.add("native: linked in " + activity.nativeGroup.getChildAt(0).getClass().getSimpleName());
            for (String result : results) {
                System.out.println("Example: " + result);
            }
            assertTrue(results.toString(), results.contains("banner: shown"));
            assertTrue(results.toString(), results.contains("native: loaded \"example-unit\" from AdMob"));
            assertTrue(results.toString(), results.contains("native: linked in UnifiedNativeAdView"));
            assertTrue(results.toString(), results.contains("rewarded: rewarded"));
            assertTrue(results.toString(), results.contains("interstitial: closed"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Reads the activity's log lines under its tag, in the order they were logged.
     */
    private static List<String> results() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
            results.add(item.msg);
        }
        return results;
    }
}
