package unnamed;

import android.app.Activity;

import com.ogury.consent.manager.ConsentManager;

/**
 * Ogury CMP library.
 */
public final class OguryConsentProvider {
    /**
     * Set by the caller before ask; copied onto the registry's provider on every ask call, so a
     * null here clears any earlier callback.
     */
    public ConsentCallback askCallback;
    /**
     * Set before edit; copied onto the provider on every edit call, replacing any previous edit
     * callback.
     */
    public ConsentCallback editCallback;
    private ConsentConfig config;
    private ProviderRegistry registry;
    ConfigHolder handler;

    public OguryConsentProvider(ConsentConfig config,
                             ProviderRegistry registry,
                             ConfigHolder handler) {
        this.askCallback = null;
        this.editCallback = null;
        this.config = config;
        this.registry = registry;
        this.handler = handler;
    }

    /**
     * Asks for consent.
     * @param activity Target activity.
     * @throws NoCmpFoundException If no CMP is found.
     * @throws SdkException On Internal errors
     */
    public final void ask(final Activity activity) throws SdkException {
        // Runs outside the try, so NoCmpFoundException from getProvider reaches the caller
        // unwrapped instead of becoming UnknownErrorException.
        OguryProvider provider = this.getProvider();
        // Any failure from here on, including verification, is logged, reported and rethrown as
        // UnknownErrorException.
        try {
            ProviderRegistry.verify(provider);
            // The callback must be attached before ask starts, or the consent result would reach
            // the previous callback.
            provider.askCallback = this.askCallback;
            provider.ask(activity);
        } catch (Throwable e) {
            Logger.error("OguryConsentManagerProviderManager.ask", e);
            ErrorReporter.report("OguryConsentManagerProviderManager.ask", e);
            throw new UnknownErrorException(e);
        }
    }

    /**
     * Allows to edit consent.
     * @param activity Target activity.
     * @throws NoCmpFoundException If no CMP is found.
     * @throws SdkException On Internal errors
     */
    public final void edit(final Activity activity) throws SdkException {
        OguryProvider provider = this.getProvider();
        try {
            ProviderRegistry.verify(provider);
            // Same order as ask: attach the edit callback before opening the editor.
            provider.editCallback = this.editCallback;
            provider.edit(activity);
        } catch (Throwable e) {
            Logger.error("OguryConsentManagerProviderManager.edit", e);
            ErrorReporter.report("OguryConsentManagerProviderManager.edit", e);
            throw new UnknownErrorException(e);
        }
    }

    /**
     * Whether GDPR applies or not.
     * @return true if GDPR is enabled or on internal errors, otherwise it returns false.
     * @throws NoCmpFoundException If no CMP is found.
     * @throws SdkException On Internal errors
     */
    public final boolean isGdprApplies() throws SdkException {
        boolean result;
        // A missing provider still throws NoCmpFoundException here; only SdkInternalException
        // below is turned into a result.
        OguryProvider provider = this.getProvider();
        try {
            ProviderRegistry.verify(provider);
            result = ConsentManager.gdprApplies();
        } catch (SdkInternalException e) {
            Logger.error("OguryConsentManagerProviderManager.gdprApplies", e);
            ErrorReporter.report("OguryConsentManagerProviderManager.gdprApplies", e);
            // On an internal SDK error GDPR is treated as applying, the stricter answer. Other
            // throwables are not caught and propagate.
            result = true;
        }
        return result;
    }

    /**
     * Looks up the Ogury provider, pushes the current config onto it and makes it the registry's
     * current provider, so every public call also switches the active CMP to Ogury.
     */
    private OguryProvider getProvider()
            throws SdkException {
        OguryProvider provider = (OguryProvider) registry.get(ConsentProviderType.OGURY);
        // Null when the registry holds no Ogury provider, for example when its library classes
        // could not be loaded.
        if (provider == null) {
            throw new NoCmpFoundException();
        } else {
            // The config is reassigned on every call, so the latest config of this wrapper always
            // wins.
            provider.config = this.config;
            if (registry.currentProvider != provider) {
                registry.currentProvider = provider;
            }
            return provider;
        }
    }

    /**
     * Whether consent has been accepted or not.
     * @param vendor Vendor
     * @return true if consent has been accepted.
     * @throws NoCmpFoundException If no CMP is found.
     * @throws SdkException On Internal errors
     */
    public final boolean isAccepted(final String vendor) throws SdkException {
        OguryProvider provider = this.getProvider();
        try {
            ProviderRegistry.verify(provider);
            // Vendor is passed through unchecked; a null vendor's handling is left to
            // ConsentManager, and any throw becomes UnknownErrorException.
            return ConsentManager.isAccepted(vendor);
        } catch (Throwable e) {
            Logger.error("OguryConsentManagerProviderManager.isAccepted", e);
            ErrorReporter.report("OguryConsentManagerProviderManager.isAccepted", e);
            throw new UnknownErrorException(e);
        }
    }

    /**
     * Whether consent has been accepted or not.
     * @param purpose Purpose
     * @return true if consent has been accepted.
     * @throws NoCmpFoundException If no CMP is found.
     * @throws SdkException On Internal errors
     */
    public final boolean isPurposeAccepted(final ConsentState.Purpose purpose)
            throws SdkException {
        OguryProvider provider = this.getProvider();
        try {
            ProviderRegistry.verify(provider);
            ConsentManager.Purpose oguryPurpose;
            // A null purpose makes this switch throw NullPointerException, which is wrapped like
            // any other error.
            switch (purpose) {
                case INFORMATION:
                    oguryPurpose = ConsentManager.Purpose.INFORMATION;
                    break;
                case PERSONALISATION:
                    oguryPurpose = ConsentManager.Purpose.PERSONALISATION;
                    break;
                case AD:
                    oguryPurpose = ConsentManager.Purpose.AD;
                    break;
                case CONTENT:
                    oguryPurpose = ConsentManager.Purpose.CONTENT;
                    break;
                case MEASUREMENT:
                    oguryPurpose = ConsentManager.Purpose.MEASUREMENT;
                    break;
                default:
                    // Reached only if ConsentState.Purpose gains a constant without a mapping
                    // here; it ends up wrapped in UnknownErrorException.
                    throw new IllegalArgumentException("Unsupported purpose " + purpose);
            }
            return ConsentManager.isPurposeAccepted(oguryPurpose);
        } catch (Throwable e) {
            Logger.error("OguryConsentManagerProviderManager.isPurposeAccepted", e);
            ErrorReporter.report("OguryConsentManagerProviderManager.isPurposeAccepted", e);
            throw new UnknownErrorException(e);
        }
    }

    /**
     * Gets IAB consent string.
     * @return String value.
     * @throws NoCmpFoundException If no CMP is found.
     * @throws SdkException On Internal errors
     */
    public final String getIABConsentString() throws SdkException {
        OguryProvider provider = this.getProvider();
        try {
            ProviderRegistry.verify(provider);
            return provider.getConsentString();
        } catch (Throwable e) {
            Logger.error("OguryConsentManagerProviderManager.getIABConsentString", e);
            ErrorReporter.report("OguryConsentManagerProviderManager.getIABConsentString", e);
            throw new UnknownErrorException(e);
        }
    }

    public final class ConsentCallback implements ConsentResultListener {
        private ResultListener resultListener;
		public ConsentCallback(ResultListener listener) {
			resultListener = listener;
		}

        /**
         * Ogury consent event callback.
         */
        @Override
        public final void onStatusChanged(final ConsentStatus status) {
            // The listener is notified before the handler is told, so it sees the result first.
            EventDispatcher.dispatch(resultListener, new Action<ResultListener>() {
                @Override
                public void run(ResultListener listener) {
                    listener.onResult(status.answer);
                }
            });
            // Only full approval counts as success; every other status, partial approval included,
            // dismisses.
            if (status == ConsentStatus.FULL_APPROVAL) {
                handler.callback();
            } else {
                handler.dismiss();
            }
        }

        /**
         * Ogury consent event callback.
         */
        @Override
        public final void onProviderResult(final ConsentError error) {
            // The error is handled locally first, then reported to the listener and the handler
            // with the same message.
            new CmpErrorException(error).log();
            final String message = error.errorCode;
            EventDispatcher.dispatch(resultListener, new Action<ResultListener>() {
                @Override
                public void run(ResultListener listener) {
                    listener.onError(message);
                }
            });
            handler.error(message);
        }
    }
}
