/*
 * Singleton facade for rewarded ads: fetch, isReady, show and two network getters, each delegating
 * to RewardedMediationManager. Each public method reruns itself on the main thread when called
 * elsewhere. fetch and show post the rerun and return at once; isReady and the getters block on a
 * main-thread call and return its answer. On the main thread, fetch, isReady and show check
 * initialization and the activity and check identity requirements before delegating, and fetch and
 * isReady also initialize advertisingManager first. Failures become SdkException values that are
 * printed, never thrown; show errors also go to FullscreenAdManager.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.Callable;

public class RewardedAdManager {

    private static RewardedAdManager instance = null;

    /*
     * Singleton
     *
     */

    public static RewardedAdManager getInstance() {
        // Double-Checked Locking
        if (RewardedAdManager.instance == null) {
            synchronized (RewardedAdManager.class) {
                if (RewardedAdManager.instance == null) {
                    RewardedAdManager.instance = new RewardedAdManager();
                }
            }
        }

        return RewardedAdManager.instance;
    }

    /**
     * AdvertisingManager is taken from its singleton at first getInstance.
     */
    private RewardedAdManager()
    {
        this.advertisingManager = AdvertisingManager.getInstance();
    }

    /*
     * Methods
     *
     */

    private AdvertisingManager advertisingManager = null;

    /**
     * The call needs no return value, so off the main thread it is posted and the caller learns
     * nothing of the outcome.
     */
    public final void fetch(final Activity activity) {
        SdkException sdkError = null;

        try {
            // The activity is stored before the thread check, even when null or before the repost.
            ContextHolder.set(activity);

            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.fetchOnMainThread(activity);
                return;
            }

            Logger.log("BribeTra.Rewarded.fetch()");

            // This check runs before the null check, so with an uninitialized SDK its error is the
            // one reported even for a null activity.
            OsUtils.checkInitialized();

            // A null activity is reported as ContextNullException, the same type as an
            // uninitialized SDK.
            if (activity == null) {
                throw new ContextNullException("fetch()");
            }

            this.advertisingManager.init(activity);

            // The activity is observed before hasChanged is read, so the check below sees this
            // activity's configuration.
            ConfigChangeTracker.observe(activity);

            IdentityManager.checkRequirements(activity, false);

            // The stored configuration is cleared before the load, so the load below runs against
            // a refreshed configuration. The flag is cleared last, so a throw
            // partway through leaves it set and the reset is retried on the next fetch.
            if (ConfigChangeTracker.hasChanged()) {
                Logger.log("Configuration changed.");

                IdentityManager.getInstance().clearConfig();

                ConfigChangeTracker.acknowledge();
            }

            // The load runs after any configuration reset, so it works against the cleared state.
            RewardedMediationManager.getInstance().load();
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraRewarded.fetch", e);
            sdkError = new UnknownErrorException(e);
        }

        if (sdkError != null) {
            // Fetch errors are printed at their default level and are not passed to
            // FullscreenAdManager.
            RewardedAdManager.printFetchError(sdkError);
        }
    }

    private void fetchOnMainThread(final Activity activity) {
        EventDispatcher.post(new Runnable() {
            @Override
            public void run() {
                RewardedAdManager.this.fetch(activity);
            }
        });
    }

    /**
     * Off the main thread this blocks on a main-thread call to get its answer. It returns false on
     * any error, else the mediation manager's answer.
     */
    public final boolean isReady(final Activity activity) {
        SdkException sdkError = null;
        // Every path below assigns this, so the initial true is never returned as is.
        boolean isReady = true;

        try {
            ContextHolder.set(activity);

            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                Callable<Boolean> mainThreadCall = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RewardedAdManager.this.isReady(activity);
                    }
                };

                // The caller gets whatever the main-thread call yields; nothing below runs on this
                // thread.
                return EventDispatcher.callOnMainForBoolean(mainThreadCall);
            }

            Logger.log("BribeTra.Rewarded.isReady()");

            OsUtils.checkInitialized();

            if (activity == null) {
                throw new ContextNullException("isReady()");
            }

            this.advertisingManager.init(activity);

            // Unlike fetch, this passes true to the requirements check, as show does.
            IdentityManager.checkRequirements(activity, true);

            isReady = RewardedMediationManager.getInstance().isReady();
        } catch (final SdkException e) {
            sdkError = e;
            isReady = false;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraRewarded.isReady", e);
            sdkError = new UnknownErrorException(e);
            isReady = false;
        }

        if (sdkError != null) {
            // Uses the exception's own severity and does not notify FullscreenAdManager, since
            // only a readiness query failed.
            RewardedAdManager.printShowError(sdkError, sdkError.getSeverity(), false);
        }

        return isReady;
    }

    /**
     * Posted when called off the main thread, so show failures there are reported asynchronously
     * through printShowError.
     */
    public final void show(final Activity activity) {
        SdkException sdkError = null;

        try {
            ContextHolder.set(activity);

            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.showOnMainThread(activity);
                return;
            }

            Logger.log("BribeTra.Rewarded.show()");

            OsUtils.checkInitialized();

            if (activity == null) {
                throw new ContextNullException("show()");
            }

            // Unlike fetch and isReady, show does not call advertisingManager.init before
            // delegating.
            IdentityManager.checkRequirements(activity, true);

            RewardedMediationManager.getInstance().show(true, false);
        } catch (final SdkException e) {
            sdkError = e;
        } catch (final Throwable e) {
            ErrorReporter.report("BribeTraRewarded.show", e);
            sdkError = new UnknownErrorException(e);
        }

        if (sdkError != null) {
            // Show errors are printed at ERROR and also forwarded to
            // FullscreenAdManager.notifyLoadError.
            RewardedAdManager.printShowError(sdkError, Logger.Level.ERROR, true);
        }
    }

    private void showOnMainThread(final Activity activity) {
        EventDispatcher.post(new Runnable() {
            @Override
            public void run() {
                RewardedAdManager.this.show(activity);
            }
        });
    }

    /**
     * Returns null when an exception is caught here or when the main-thread call falls back to its
     * null default.
     */
    public final String getLastDisplayedNetwork() {
        try {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                Callable<String> mainThreadCall = new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return RewardedAdManager.this.getLastDisplayedNetwork();
                    }
                };

                return EventDispatcher.callOnMainWithDefault(mainThreadCall, null);
            }

            // Reads the mediation manager's field directly on the main thread.
            return RewardedMediationManager.getInstance().lastDisplayedNetwork;
        } catch (final Throwable e) {
            Logger.error("BribeTraRewarded.getLastDisplayedNetwork", e);
            ErrorReporter.report("BribeTraRewarded.getLastDisplayedNetwork", e);
        }

        return null;
    }

    public final String getExpectedNetwork() {
        try {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                Callable<String> mainThreadCall = new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return RewardedAdManager.this.getExpectedNetwork();
                    }
                };

                return EventDispatcher.callOnMainWithDefault(mainThreadCall, null);
            }

            // Answered by the mediation manager's current network name; null on any caught error.
            return RewardedMediationManager.getInstance().getNetworkName();
        } catch (final Throwable e) {
            Logger.error("BribeTraRewarded.getExpectedNetwork", e);
            ErrorReporter.report("BribeTraRewarded.getExpectedNetwork", e);
        }

        return null;
    }

    private static void printFetchError(final SdkException sdkError) {
        try {
            sdkError.print();
        } catch (final Throwable e) {
            Logger.error("BribeTraRewarded.printSdkError", e);
            ErrorReporter.report("BribeTraRewarded.printSdkFetchError", e);
        }
    }

    /**
     * When reportToFullscreenAdManager is true, FullscreenAdManager is notified after the print; a
     * throw from either is logged and reported.
     */
    private static void printShowError(final SdkException sdkError,
                                       final Logger.Level level,
                                       final boolean reportToFullscreenAdManager) {
        try {
            sdkError.print(level);

            if (reportToFullscreenAdManager) {
                FullscreenAdManager.getInstance().notifyLoadError(sdkError);
            }
        } catch (final Throwable e) {
            Logger.error("BribeTraRewarded.printSdkError", e);
            ErrorReporter.report("BribeTraRewarded.printSdkError", e);
        }
    }

}
