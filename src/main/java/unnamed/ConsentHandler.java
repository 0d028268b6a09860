package unnamed;

import android.content.Context;

/**
 * A network's side of consent. The vendor id is the name under which a consent string's accepted
 * vendors list the network; onConsentChanged passes the user's consent to the network's SDK.
 */
public interface ConsentHandler {
    String getVendorId();

    /**
     * The state passed may be UNKNOWN as well as ACCEPTED or DECLINED.
     */
    void onConsentChanged(Context context, ConsentState consentState);
}
