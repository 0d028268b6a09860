package unnamed;

import android.content.Context;

/**
 * Checks the permissions that Vungle needs.
 */
public final class VungleManifestChecker {
    private SdkWrapper manifest = null;

    public VungleManifestChecker(AdController adController, Context context) {
        this.manifest = new SdkWrapper(adController.getSlot().getNetworkName(), context);
    }

    /**
     * Any failure surfaces as ManifestException.
     */
    public final void check() throws ManifestException {
        this.manifest.checkPermission("android.permission.INTERNET");
        this.manifest.checkPermission("android.permission.ACCESS_NETWORK_STATE");
        // Called last, after both permissions have been checked.
        this.manifest.throwIfIncomplete();
    }
}
