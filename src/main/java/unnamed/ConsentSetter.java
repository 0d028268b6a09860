/*
 * Lazily created singleton that passes a consent string and provider id list to a
 * ThirdPartyConsentProvider on the main thread. setConsent checks the context, reposts itself to
 * the main thread when called elsewhere, checks initialization and then calls initialize. It
 * throws nothing to its caller: SDK errors and unexpected throwables alike end up printed at ERROR
 * level.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class ConsentSetter {

    /**
     * The field is volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    private volatile static ConsentSetter instance = null;

    /*
     * Singleton
     *
     */

    public static ConsentSetter getInstance() {
        // Double-Checked Locking
        if (ConsentSetter.instance == null) {
            synchronized (ConsentSetter.class) {
                if (ConsentSetter.instance == null) {
                    ConsentSetter.instance = new ConsentSetter();
                }
            }
        }

        return ConsentSetter.instance;
    }

    private ConsentSetter() {
        // The collaborators come from their own singletons at first getInstance, so those must be
        // usable by then.
        ConsentConfig consentConfig = ConsentConfig.getInstance();
        this.consentStore = ConfigHolder.getInstance();
        ProviderRegistry providerRegistry = ProviderRegistry.getInstance();

        this.consentVendorSetter = new ThirdPartyConsentProvider(consentConfig, providerRegistry);
    }

    /*
     * Methods
     *
     */

    private ThirdPartyConsentProvider consentVendorSetter = null;
    /**
     * Filled with the shared ConfigHolder instance in the constructor.
     */
    public ConfigHolder consentStore = null;

    /**
     * A null context yields a ContextNullException that is printed, not thrown. When called off
     * the main thread, the context is stored before the repost, and the reposted call checks it
     * again.
     */
    public final void setConsent(final Context context, final String consentString, final String[] googleAdProviderIds) {
        SdkException sdkError = null;

        try {
            ConsentSetter.checkContext(context, "setConsent()");

            // The method returns at once after the repost, so the caller gets no result and no
            // error for this attempt.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.setConsentOnMainThread(context, consentString, googleAdProviderIds);
                return;
            }

            // The initialization check runs only on the main thread, after the context has been
            // checked and stored.
            OsUtils.checkInitialized();

            Logger.log("BribeTra.UserConsent.setConsent()");

            this.consentVendorSetter.initialize(context, consentString, googleAdProviderIds);
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.setConsent", e);
            sdkError = new UnknownErrorException(e);
        }

        ConsentSetter.printSdkErrorIfNotNull(sdkError, Logger.Level.ERROR);
    }

    private void setConsentOnMainThread(final Context context, final String consentString, final String[] googleAdProviderIds) {
        EventDispatcher.post(new Runnable() {
            @Override
            public void run() {
                ConsentSetter.this.setConsent(context, consentString, googleAdProviderIds);
            }
        });
    }

    private static void printSdkErrorIfNotNull(final SdkException sdkError, final Logger.Level level) {
        if (sdkError != null) {
            try {
                sdkError.print(level);
            } catch (final Throwable e) {
                Logger.error("BribeTraUserConsentExternal.printSdkErrorIfNotNull", e);
                ErrorReporter.report("BribeTraUserConsentExternal.printSdkErrorIfNotNull", e);
            }
        }
    }

    /**
     * Apart from the null check, the context is stored in ContextHolder as a side effect.
     */
    private static void checkContext(final Context context, final String method) throws ContextNullException {
        if (context == null) {
            throw new ContextNullException(method);
        }

        ContextHolder.set(context);
    }

}
