package unnamed;

import android.content.Context;

/**
 * Checks the permissions that AppLovin needs.
 */
public final class AdPreparer {
    private SdkWrapper manifest = null;

    public AdPreparer(AdController adController, Context context) {
        // The controller must have a slot here.
        this.manifest = new SdkWrapper(adController.getSlot().getNetworkName(), context);
    }

    /**
     * Any failure surfaces as ManifestException.
     */
    public final void prepare() throws ManifestException {
        this.manifest.checkPermission("android.permission.INTERNET");
        this.manifest.checkPermission("android.permission.ACCESS_NETWORK_STATE");
        // Runs only after both permission checks.
        this.manifest.throwIfIncomplete();
    }
}
