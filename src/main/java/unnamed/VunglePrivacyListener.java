package unnamed;

import android.content.Context;

import com.bribetra.sdk.vungle.VungleMediationAdapter;

public final class VunglePrivacyListener implements ConsentHandler {
	
	private VungleMediationAdapter adapter;
	
	public VunglePrivacyListener(VungleMediationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onConsentChanged(Context context, ConsentState consentStatus) {
		// The state is always kept on the slot, for the loaders that its configs create, and on
		// the loader. It reaches the SDK now only if init has finished, otherwise when init starts
		// or succeeds.
		this.adapter.consentStatus = consentStatus;
		VungleLoader loader = this.adapter.loadHelper;
		if (loader != null) {
			loader.consentStatus = consentStatus;
			if (loader.initialized) {
				loader.updateConsent();
			}
		}
	}

	public final void setConsentSource(String source) {}

	@Override
	public final String getVendorId() {
		return "vungle-inc";
	}
	
	public final boolean requiresConsentString() {
		return false;
	}

}
