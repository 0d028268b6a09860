package unnamed;

import android.app.Activity;

import com.ogury.consent.manager.ConsentManager;

/**
 * The Ogury consent manager as a consent provider. ask and edit open its dialog and pass the
 * answer or error to the callback that OguryConsentProvider attached before the call.
 */
public final class OguryProvider implements ConsentProvider {

    ConsentResultListener askCallback;
    ConsentResultListener editCallback;
    ConsentConfig config;
    private ProviderChangeListener listener;

    @Override
    public final String getName() {
        return "Ogury";
    }

    @Override
    public final void setListener(ProviderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A network is asked by its vendor id; for no network, the consent given in the dialog for
     * ads.
     */
    @Override
    public final ConsentState getConsentStatus(String networkName) {
        // A null networkName asks the ads purpose. Otherwise the network's vendor id is asked, and
        // that id may be null when the network or its handler is missing.
        return (networkName == null ? ConsentManager.isPurposeAccepted(ConsentManager.Purpose.AD)
                : ConsentManager.isAccepted(vendorId(networkName))) ? ConsentState.ACCEPTED : ConsentState.DECLINED;
    }

    /**
     * The id that the consent manager knows the network by, which its slot's consent handler
     * gives; null when the network or its handler is missing.
     */
    private static String vendorId(String networkName) {
        AdSlot slot = NetworkDetector.getInstance().getNetwork(networkName);
        ConsentHandler handler = slot == null ? null : slot.getConsentHandler();
        return handler == null ? null : handler.getVendorId();
    }

    @Override
    public final void initialize() throws SdkInternalException {
    }

    @Override
    public final boolean isAvailable() {
        // Always true, so ProviderRegistry.verify never calls initialize on this provider.
        return true;
    }

    @Override
    public final String getConsentString() {
        return ConsentManager.getIABConsentString();
    }

    public final void ask(Activity activity) {
        // askCallback is read here, so it must be set before ask. Setting it later does not
        // redirect this dialog's answer.
        ConsentManager.ask(activity, SdkUtils.getAppKey(), new Listener(this.askCallback));
    }

    public final void edit(Activity activity) {
        // editCallback is read at call time, as askCallback is in ask.
        ConsentManager.edit(activity, SdkUtils.getAppKey(), new Listener(this.editCallback));
    }

    /**
     * A null callback drops the answer.
     */
    private final class Listener implements ConsentManager.ConsentListener {
        private final ConsentResultListener callback;

        Listener(ConsentResultListener callback) {
            this.callback = callback;
        }

        @Override
        public final void onComplete(ConsentManager.Answer answer) {
            // The provider-change listener runs before the callback, so networks hear of the new
            // consent first.
            if (OguryProvider.this.listener != null) {
                OguryProvider.this.listener.onProviderChanged(OguryProvider.this);
            }
            if (this.callback != null) {
                // The answer maps to ConsentStatus by constant name. A name that ConsentStatus
                // lacks makes valueOf throw.
                this.callback.onStatusChanged(ConsentStatus.valueOf(answer.name()));
            }
        }

        @Override
        public final void onError(String errorCode) {
            // Unlike onComplete, an error does not reach the provider-change listener.
            if (this.callback != null) {
                this.callback.onProviderResult(new ConsentError(OguryProvider.this, errorCode));
            }
        }
    }
}
