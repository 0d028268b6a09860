package unnamed;

import android.content.Context;

/**
 * Performs ManifestChecks for a given AdController.
 */
public final class ManifestChecker {

    SdkWrapper helper = null;

    public ManifestChecker(AdController adController, Context context) {
        // The network name comes from the controller's ad slot, which must be non-null.
        this.helper = new SdkWrapper(adController.getSlot().getNetworkName(), context);
    }

    /**
     * The AdMob requirements: the two network permissions, the Play services version meta-data
     * and AdActivity. Any failure surfaces as ManifestException.
     */
    public void check() throws ManifestException {
        this.helper.checkPermission("android.permission.INTERNET");
        this.helper.checkPermission("android.permission.ACCESS_NETWORK_STATE");
        this.helper.checkMetaData("com.google.android.gms.version");
        this.helper.checkActivity("com.google.android.gms.ads.AdActivity", null);
        this.helper.throwIfIncomplete();
    }

}
