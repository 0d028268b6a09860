/*
 * Translates the app's consent state into the AppLovin SDK's user-consent flag each time consent
 * changes. The handler keeps no state, answers with a fixed vendor id and reports that no consent
 * prompt is required.
 */
package unnamed;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;

public final class AppLovinPrivacyHandler implements ConsentHandler {

    @Override
    public String getVendorId() {
        return "applovin-corporation";
    }

    @Override
    public void onConsentChanged(Context context, ConsentState consentState) {
        // Only ACCEPTED grants consent; DECLINED and UNKNOWN both clear it, and any other state
        // leaves the SDK setting as it was.
        if (consentState == ConsentState.ACCEPTED) {
            AppLovinPrivacySettings.setHasUserConsent(true, context);
        } else if (consentState == ConsentState.DECLINED || consentState == ConsentState.UNKNOWN) {
            AppLovinPrivacySettings.setHasUserConsent(false, context);
        }
    }

    public boolean isConsentRequired() {
        return false;
    }

    public void onConsentMessage(String message) {

    }

}
