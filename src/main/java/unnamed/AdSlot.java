package unnamed;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * One ad network as the SDK mediates it: its name, the version of its SDK, the handler that
 * passes consent to it and the adapters that it creates for the mediation managers. A format
 * that the network does not serve gives no adapter (null).
 */
public interface AdSlot {
    /**
     * The name that identifies this network, for example in the debug log of which network showed.
     */
    String getNetworkName();

    /**
     * Asks the network's SDK, so it throws NoClassDefFoundError when that SDK is not in the app.
     */
    String getSdkVersion(Context context);

    /**
     * None (null) for a network that takes no consent of its own.
     */
    default ConsentHandler getConsentHandler() {
        return null;
    }

    /**
     * Reads the network-level settings (app key, app id ...) from the network's block of the
     * config block ("c"), before the slot creates its adapters.
     */
    default void configure(Context context, JSONObject json) throws NetworkConfigReadException {
    }

    /**
     * The interstitial adapter; null when the network serves no interstitials.
     */
    default AdController createAdFor(Activity activity) {
        return null;
    }

    /**
     * The rewarded adapter; null when the network serves no rewarded ads.
     */
    default AdController createRewarded(Activity activity) {
        return null;
    }

    /**
     * The banner adapter for the requested size; null when the network serves no banners.
     */
    default AdController createView(Context context, BannerSize size, boolean reloadOnOrientationChange) {
        return null;
    }

    /**
     * The native adapter.
     */
    default AdController createController(Context context) {
        return null;
    }

    /**
     * The network-level config that the mediation config gave, if any.
     */
    default AdConfigBase getConfig() {
        return null;
    }

    /**
     * True when the network's ads are bought by bids, whose prices the config limits.
     */
    default boolean isBidding() {
        return false;
    }

    /**
     * False when the network loads for one ad type at a time: the LoadingRegistry then gives it to
     * one ad type until that type releases it.
     */
    default boolean isShareable() {
        return true;
    }

    /**
     * True when the network has nothing to load for this app.
     */
    default boolean isEmpty() {
        return false;
    }
}
