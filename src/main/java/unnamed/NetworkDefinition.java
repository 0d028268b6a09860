package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A network that the SDK can mediate: the class name of its slot and, once NetworkInitializer has
 * run, the slot itself. The slot stays null when its class is not in the app.
 */
public final class NetworkDefinition {
    /**
     * Arrays.asList gives a fixed-size list. Definitions cannot be added or removed through all(),
     * and NetworkInitializer creates the slots in this order.
     */
    private static final List<NetworkDefinition> DEFINITIONS = Arrays.asList(
            new NetworkDefinition("com.bribetra.sdk.mediation.rtb.RTBMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.adcolony.AdColonyMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.admob.AdMobMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.applovin.AppLovinMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.doubleclick.DoubleClickMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.facebook.FacebookMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.ironsource.IronSourceMediationAdapter"),
            new NetworkDefinition("com.bribetra.sdk.vungle.VungleMediationAdapter"));

    final String className;
    AdSlot slot;

    NetworkDefinition(String className) {
        this.className = className;
    }

    public static List<NetworkDefinition> all() {
        return DEFINITIONS;
    }
}
