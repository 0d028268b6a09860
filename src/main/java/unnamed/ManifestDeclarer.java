package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Registers the permissions and activity that AdColony needs, then checks them.
 */
public final class ManifestDeclarer {
    private SdkWrapper manifest = null;

    public ManifestDeclarer(AdController adController, Context context) {
        this.manifest = new SdkWrapper(adController.getSlot().getNetworkName(), context);
    }

    /**
     * All requirements are registered before throwIfIncomplete() runs last. Any failure surfaces as
     * ManifestException. The activity handles keyboard, orientation and screen-size changes
     * itself.
     */
    public final void declareManifest() throws ManifestException {
        this.manifest.checkPermission("android.permission.INTERNET");
        this.manifest.checkPermission("android.permission.ACCESS_NETWORK_STATE");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("android:configChanges", "keyboardHidden|orientation|screenSize");
        hashMap.put("android:hardwareAccelerated", "true");
        this.manifest.checkActivity("com.adcolony.sdk.AdColonyInterstitialActivity", hashMap);
        this.manifest.throwIfIncomplete();
    }
}
