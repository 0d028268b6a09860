/*
 * Consent provider fed from outside through updateConsent. That method stores an IAB consent
 * string and the set of accepted vendor ids, and passes both to ConsentManagerExternal.
 * Per-network status comes from looking up the network's vendor id through NetworkDetector and
 * checking it against that set. Access to the vendor set is synchronized on this instance, while
 * the consent string is read without locking.
 */
package unnamed;

import android.content.Context;

import com.ogury.consent.manager.ConsentManagerExternal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ThirdPartyProviderImpl implements ConsentProvider {

    private String consentValue;

    private Set<String> acceptedVendors = new HashSet();

    public ProviderChangeListener listener = null;

    public ConsentConfig config = null;


    @Override
    public final String getName() {
        return "External";
    }

    @Override
    public final void initialize() throws SdkInternalException {
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final String getConsentString() {
        return this.consentValue;
    }

    @Override
    public final synchronized ConsentState getConsentStatus(String networkName) {
        String vendorId;
        ConsentState consentState;
        NetworkDetector detector = NetworkDetector.getInstance();
        vendorId = null;
        AdSlot adapter = detector.getNetwork(networkName);
        if (adapter != null) {
            ConsentHandler consentHandler = adapter.getConsentHandler();
            if (consentHandler != null) {
                vendorId = consentHandler.getVendorId();
            }
        }
        // An unregistered network or no vendor id gives UNKNOWN; otherwise membership decides, for
        // example vendor "x" missing from the set yields DECLINED.
        if (vendorId == null) {
            consentState = ConsentState.UNKNOWN;
        } else if (this.acceptedVendors.contains(vendorId)) {
            consentState = ConsentState.ACCEPTED;
        } else {
            consentState = ConsentState.DECLINED;
        }
        return consentState;
    }

    @Override
    public final void setListener(ProviderChangeListener listener) {
        this.listener = listener;
    }

    public final void updateConsent(Context context, String iabString, String[] acceptedVendorsArray) {
        // The listener hears once here for a changed string and again below on every vendor
        // update, so one call can notify twice.
        if (!StringUtils.areEqual(this.consentValue, iabString)) {
            this.consentValue = iabString;
            if (this.listener != null) {
                this.listener.onProviderChanged(this);
            }
        }
        synchronized (this) {
            this.acceptedVendors.clear();
            // A null or empty array leaves no vendors, so every network with a vendor id becomes
            // DECLINED.
            if (acceptedVendorsArray != null && acceptedVendorsArray.length > 0) {
                Collections.addAll(this.acceptedVendors, acceptedVendorsArray);
            }
            if (this.listener != null) {
                this.listener.onProviderChanged(this);
            }
        }
        ConsentManagerExternal.setConsent(context, SdkUtils.getAppKey(), iabString, acceptedVendorsArray);
    }
}
