/*
 * Forwards consent changes to the mediation SDK through IronSourceBridge.setConsent and reports a
 * fixed vendor id. User ids are ignored, and consent is never skipped.
 */
package unnamed;

import android.content.Context;

import com.ironsource.mediationsdk.IronSourceBridge;

public final class IronSourceConsentHandler implements ConsentHandler {
    
    @Override
    public void onConsentChanged(Context context, ConsentState consentState) {
        // States other than ACCEPTED and DECLINED leave the SDK's consent setting untouched.
        if (consentState == ConsentState.ACCEPTED) IronSourceBridge.setConsent(true);
        else if (consentState == ConsentState.DECLINED) IronSourceBridge.setConsent(false);
    }

    public void setUserId(String userId) {}

    @Override
    public String getVendorId() {
        return "ironsource-ltd";
    }

    public boolean shouldSkipConsent() {
        return false;
    }
}
