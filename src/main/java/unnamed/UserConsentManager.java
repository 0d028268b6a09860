/*
 * Singleton facade over the consent provider held in consentVendor. ask and edit repost themselves
 * to the main thread when called elsewhere, require an activity, initialize advertisingManager and
 * then hand the activity to consentVendor. The query methods run on the calling thread and return
 * a fixed value when they fail: true for gdprApplies, false for isAccepted and isPurposeAccepted,
 * null for getIABConsentString. Every caught failure is printed at ERROR level rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;

public class UserConsentManager {

    /**
     * The field is volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    private volatile static UserConsentManager instance = null;

    /*
     * Singleton
     *
     */

    public static UserConsentManager getInstance() {
        // Double-Checked Locking
        if (UserConsentManager.instance == null) {
            synchronized (UserConsentManager.class) {
                if (UserConsentManager.instance == null) {
                    UserConsentManager.instance = new UserConsentManager();
                }
            }
        }

        return UserConsentManager.instance;
    }

    private UserConsentManager() {
        ConsentConfig consentConfig = ConsentConfig.getInstance();
        ProviderRegistry providerRegistry = ProviderRegistry.getInstance();
        this.advertisingManager = AdvertisingManager.getInstance();
        ConfigHolder configHolder = ConfigHolder.getInstance();

        // The provider gets the shared ConsentConfig, ProviderRegistry and ConfigHolder instances.
        this.consentVendor = new OguryConsentProvider(consentConfig, providerRegistry, configHolder);
    }

    /*
     * Methods
     *
     */

    private AdvertisingManager advertisingManager = null;
    public OguryConsentProvider consentVendor   = null;

    /**
     * Unlike the query methods, ask does not call OsUtils.checkInitialized before delegating.
     */
    public final void ask(final Activity activity) {
        SdkException sdkError = null;

        try {
            ContextHolder.set(activity);

            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.askOnMainThread(activity);
                return;
            }

            Logger.log("BribeTra.UserConsent.ask()");

            // A null activity is caught below and printed, so the caller sees no exception.
            if (activity == null) {
                throw new ContextNullException("ask()");
            }

            this.advertisingManager.init(activity);

            // Runs only on the main thread, after advertisingManager has been set up for this
            // activity.
            this.consentVendor.ask(activity);
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.ask", e);
            sdkError = new UnknownErrorException(e);
        }

        if(sdkError != null) {
            UserConsentManager.printAskError(sdkError, Logger.Level.ERROR);
        }
    }

    private void askOnMainThread(final Activity activity) {
        EventDispatcher.post(new Runnable() {
            @Override
            public void run() {
                UserConsentManager.this.ask(activity);
            }
        });
    }

    private static void printAskError(final SdkException sdkError, final Logger.Level level) {
        try {
            sdkError.print(level);
        } catch (final Throwable e) {
            Logger.error("BribeTraUserConsent.printAskError", e);
            ErrorReporter.report("BribeTraUserConsent.printAskError", e);
        }
    }

    /**
     * Follows the same steps as ask: repost if off the main thread, check the activity, set up
     * advertisingManager, then delegate.
     */
    public final void edit(final Activity activity) {
        SdkException sdkError = null;
        try {
            ContextHolder.set(activity);

            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.editOnMainThread(activity);
                return;
            }

            Logger.log("BribeTra.UserConsent.edit()");

            if (activity == null) {
                throw new ContextNullException("edit()");
            }

            this.advertisingManager.init(activity);

            this.consentVendor.edit(activity);
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.edit", e);
            sdkError = new UnknownErrorException(e);
        }

        if(sdkError != null) {
            UserConsentManager.printEditError(sdkError, Logger.Level.ERROR);
        }
    }

    private void editOnMainThread(final Activity activity) {
        EventDispatcher.post(new Runnable() {
            @Override
            public void run() {
                UserConsentManager.this.edit(activity);
            }
        });
    }

    private static void printEditError(final SdkException sdkError, final Logger.Level level) {
        try {
            sdkError.print(level);
        } catch (final Throwable e) {
            Logger.error("BribeTraUserConsent.printEditError", e);
            ErrorReporter.report("BribeTraUserConsent.printEditError", e);
        }
    }

    /**
     * Runs on the caller's thread with no initialization check; on any caught error it returns
     * true, treating the failure as GDPR applying.
     */
    public final boolean gdprApplies(final Activity activity) {
        boolean apply = true;
        ContextHolder.set(activity);
        Logger.log("BribeTra.UserConsent.gdprApplies");

        SdkException sdkError = null;

        try {
            apply = this.consentVendor.isGdprApplies();
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.gdprApplies", e);
            sdkError = new UnknownErrorException(e);
        }

        if (sdkError != null) {
            UserConsentManager.printConsentError(sdkError, Logger.Level.ERROR);
        }

        return apply;
    }

    /**
     * A null purposeCode skips the provider and returns false, but the initialization check still
     * runs first.
     */
    public final boolean isAccepted(final String purposeCode) {
        boolean accepted = false;

        SdkException sdkError = null;

        try {
            OsUtils.checkInitialized();

            if (purposeCode != null) {
                accepted = this.consentVendor.isAccepted(purposeCode);
            }
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.isAccepted", e);
            sdkError = new UnknownErrorException(e);
        }

        if (sdkError != null) {
            UserConsentManager.printConsentError(sdkError, Logger.Level.ERROR);
        }

        return accepted;
    }

    /**
     * Unlike isAccepted, a null purpose is passed on to the provider, and whatever it throws is
     * printed and turns into false.
     */
    public final boolean isPurposeAccepted(final ConsentState.Purpose purposeCode) {
        boolean accepted = false;

        SdkException sdkError = null;

        try {
            OsUtils.checkInitialized();
            accepted = this.consentVendor.isPurposeAccepted(purposeCode);
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.isPurposeAccepted", e);
            sdkError = new UnknownErrorException(e);
        }

        if (sdkError != null) {
            UserConsentManager.printConsentError(sdkError, Logger.Level.ERROR);
        }

        return accepted;
    }

    /**
     * Returns null both on failure and when the provider has no string.
     */
    public final String getIABConsentString() {
        String consent = null;

        SdkException sdkError = null;

        try {
            OsUtils.checkInitialized();
            consent = this.consentVendor.getIABConsentString();
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraUserConsent.getIABConsentString", e);
            sdkError = new UnknownErrorException(e);
        }

        if (sdkError != null) {
            UserConsentManager.printConsentError(sdkError, Logger.Level.ERROR);
        }

        return consent;
    }

    /**
     * Shared by the query methods; a throw while printing is logged and reported, never passed on.
     */
    private static void printConsentError(final SdkException sdkError, final Logger.Level level) {
        try {
            sdkError.print(level);
        } catch (final Throwable e) {
            Logger.error("BribeTraUserConsent.printError", e);
            ErrorReporter.report("BribeTraUserConsent.printError", e);
        }
    }

}
