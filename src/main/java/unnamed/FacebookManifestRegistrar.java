/*
 * Checks that the host manifest declares the INTERNET and ACCESS_NETWORK_STATE permissions and the
 * Audience Network activity with the expected configChanges value. It uses an SdkWrapper named
 * after the controller's network, and the closing throwIfIncomplete call reports what the checks
 * recorded.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FacebookManifestRegistrar {

    private SdkWrapper manifestWriter = null;

    public FacebookManifestRegistrar(AdController apiController, Context context) {
        this.manifestWriter = new SdkWrapper(apiController.getSlot().getNetworkName(), context);
    }

    public void writeManifest() throws ManifestException {
        this.manifestWriter.checkPermission("android.permission.INTERNET");
        this.manifestWriter.checkPermission("android.permission.ACCESS_NETWORK_STATE");

        Map<String, String> attrs = new HashMap<String, String>();

        attrs.put("android:configChanges", "keyboardHidden|orientation|screenSize");
        this.manifestWriter.checkActivity("com.facebook.ads.AudienceNetworkActivity", attrs);

        this.manifestWriter.throwIfIncomplete();
    }

}
