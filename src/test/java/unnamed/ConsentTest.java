package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The end of the consent dialog's path that compiles today: the holder hands each outcome to
 * the app's listener on the main thread. The ask path itself waits on the adapter contract
 * (NetworkDetector, AdSlot, ConsentHandler) that ThirdPartyProviderImpl needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void holderHandsEachOutcomeToTheAppListenerOnTheMainThread() {
        final List<String> events = new ArrayList<>();
        ConfigHolder holder = ConfigHolder.getInstance();
        holder.callback = new LegacyAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onError(String error) {
                events.add("error " + error);
            }
        };

        holder.callback();
        holder.dismiss();
        holder.error("CMP_DOWN");
        assertEquals(0, events.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "closed", "error CMP_DOWN"), events);
    }
}
