package unnamed;

import android.content.Context;

public final class RtbManifestChecker {

    private SdkWrapper scanner = null;

    public RtbManifestChecker(AdController mediationAdapter, Context context) {
        // The network name labels failures, so getSlot must not return null.
        this.scanner = new SdkWrapper(mediationAdapter.getSlot().getNetworkName(), context);
    }

    /**
     * Checks for the INTERNET permission and an BribeTraActivity declaration, labelled with the
     * network name. A failure surfaces as ManifestException.
     */
    public final void check() throws ManifestException {
        this.scanner.checkPermission(android.Manifest.permission.INTERNET);
        this.scanner.checkActivity("com.bribetra.sdk.BribeTraActivity", null);

        this.scanner.throwIfIncomplete();
    }

}
