package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.ogury.consent.manager.ConsentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The consent dialog through UserConsentManager, with the consent manager stand-in answering,
 * and external consent through ConsentSetter as each network sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners write to one list so that the order across them is checked.
        ConfigHolder.getInstance().callback = new LegacyAdListener() {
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
        // The app's answer listener, attached the way the facade expects it before ask.
        OguryConsentProvider vendor = UserConsentManager.getInstance().consentVendor;
        vendor.askCallback = vendor.new ConsentCallback(new ResultListener() {
            @Override
            public void onResult(ConsentData.Response.Answer answer) {
                events.add("answer " + answer);
            }

            @Override
            public void onError(String error) {
                events.add("answer error " + error);
            }
        });
    }

    @Test
    public void askGivesLoadedOnFullApprovalAndClosedOnAnyOtherAnswer() {
        ConsentManager.setAnswer(ConsentManager.Answer.FULL_APPROVAL);
        UserConsentManager.getInstance().ask(activity);
        // The answer is delivered on the main looper, so it must be idled before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The answer listener hears first, then the legacy callback.
        assertEquals(Arrays.asList("answer FULL_APPROVAL", "loaded"), events);
        // The reports carry the consent given in the dialog.
        assertEquals(ConsentState.ACCEPTED, ConsentConfig.getInstance().getRequestParams().consentState);

        events.clear();
        ConsentManager.setAnswer(ConsentManager.Answer.PARTIAL_APPROVAL);
        UserConsentManager.getInstance().ask(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Any answer short of full approval gives "closed", never "loaded".
        assertEquals(Arrays.asList("answer PARTIAL_APPROVAL", "closed"), events);
    }

    @Test
    public void consentManagerErrorReachesBothListeners() {
        ConsentManager.setError("CMP_DOWN");
        UserConsentManager.getInstance().ask(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // An error reaches both listeners, the answer listener first.
        assertEquals(Arrays.asList("answer error CMP_DOWN", "error CMP_DOWN"), events);
    }

    @Test
    public void externalConsentGivesEachNetworkItsVendorsState() {
        // The app's first call starts the SDK; two fake slots are then put where detection keeps them.
        ConsentSetter.getInstance().setConsent(activity, "IAB-STRING", new String[] {"vendor-a"});
        Map<String, AdSlot> slots = ReflectionHelpers.getField(NetworkDetector.getInstance(), "networkInstances");
        slots.put("A", slot("A", "vendor-a"));
        slots.put("B", slot("B", "vendor-b"));
        // The second call is needed because the slots did not exist during the first.
        ConsentSetter.getInstance().setConsent(activity, "IAB-STRING", new String[] {"vendor-a"});
        // Each network's handler is handed its state when the consent changes.
        assertEquals(ConsentState.ACCEPTED, handed.get("A"));
        assertEquals(ConsentState.DECLINED, handed.get("B"));

        ConsentConfig config = ConsentConfig.getInstance();
        assertEquals(ConsentState.ACCEPTED, config.getNetworkConfig("A").consentState);
        assertEquals(ConsentState.DECLINED, config.getNetworkConfig("B").consentState);
        // A network that was never added gets UNKNOWN.
        assertEquals(ConsentState.UNKNOWN, config.getNetworkConfig("C").consentState);
        assertEquals("External", config.getNetworkConfig("A").consentName);
    }

    /**
     * Holds the last state each network's handler was given, keyed by network name.
     */
    private final Map<String, ConsentState> handed = new HashMap<>();

    private AdSlot slot(final String networkName, final String vendorId) {
        return new AdSlot() {
            @Override
            public String getNetworkName() {
                return networkName;
            }

            @Override
            public String getSdkVersion(Context context) {
                return "1";
            }

            @Override
            public ConsentHandler getConsentHandler() {
                // A new handler is made on each call, and all of them write to the shared map.
                return new ConsentHandler() {
                    @Override
                    public String getVendorId() {
                        return vendorId;
                    }

                    @Override
                    public void onConsentChanged(Context context, ConsentState consentState) {
                        handed.put(networkName, consentState);
                    }
                };
            }
        };
    }
}
