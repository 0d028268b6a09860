package unnamed;

import android.content.Context;

/**
 * One ad network as the SDK mediates it: its name, the version of its SDK and the handler that
 * passes consent to it.
 */
public interface AdSlot {
    String getNetworkName();

    /**
     * Asks the network's SDK, so it throws NoClassDefFoundError when that SDK is not in the app.
     */
    String getSdkVersion(Context context);

    ConsentHandler getConsentHandler();
}
