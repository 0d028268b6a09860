package unnamed;

import android.content.Context;

/**
 * Performs ManifestChecks for a given AdController.
 */
public final class ManifestChecker {

    SdkWrapper helper = null;

    public ManifestChecker(AdController adController, Context context) {
        // The network name comes from the controller's ad slot, which must be non-null.
        this.helper = new SdkWrapper(adController.getAdSlot().getNetworkName(), context);
    }

}
