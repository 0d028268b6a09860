package com.bribetra.sdk;

import android.app.Activity;

import unnamed.AdDataStore;
import unnamed.AdException;
import unnamed.AdLimits;
import unnamed.AdListenerAdapter;
import unnamed.AdRegistry;
import unnamed.AdUnitRef;
import unnamed.AdvertisingManager;
import unnamed.ConsentConfig;
import unnamed.ContextHolder;
import unnamed.IdentityManager;
import unnamed.InitNotCalledException;
import unnamed.InterstitialListener;
import unnamed.InterstitialMediationManager;
import unnamed.LoadingRegistry;
import unnamed.NetworkDetector;
import unnamed.NetworkSelector;
import unnamed.PrefsAdCache;
import unnamed.SdkUtils;
import unnamed.SettingsHolder;
import unnamed.ShownAdRegistry;

/**
 * The SDK's entry for the app key and interstitial ads.
 */
public final class BribeTra {
    private BribeTra() {
    }

    public static void setAppKey(String appKey) {
        SdkUtils.setAppKey(appKey);
    }

    /**
     * Interstitial ads: init once, then fetch, isReady and show. Errors are logged and reach the
     * listener given to init; nothing is thrown to the app.
     */
    public static final class Interstitial {
        /**
         * A single relay serves every init. Each init replaces its listener, so the last listener
         * given gets all later events.
         */
        private static final InterstitialListener events = new InterstitialListener();
        private static InterstitialMediationManager manager;

        private Interstitial() {
        }

        public static synchronized void init(Activity activity, AdListenerAdapter listener) {
            ContextHolder.set(activity);
            events.listener = listener;
            // Only the first init builds the manager. Later calls change only the stored context
            // and the listener.
            if (manager == null) {
                IdentityManager identityManager = IdentityManager.getInstance();
                NetworkDetector networkDetector = NetworkDetector.getInstance();
                manager = new InterstitialMediationManager(identityManager,
                        AdRegistry.getInstance(),
                        events,
                        networkDetector,
                        new PrefsAdCache(AdUnitRef.INTERSTITIAL),
                        new NetworkSelector(AdUnitRef.INTERSTITIAL, identityManager,
                                new AdDataStore(AdUnitRef.INTERSTITIAL, identityManager), AdLimits.getInstance(),
                                networkDetector, ConsentConfig.getInstance()),
                        LoadingRegistry.getInstance(),
                        ShownAdRegistry.getForType(AdUnitRef.INTERSTITIAL),
                        AdLimits.getInstance(),
                        ConsentConfig.getInstance(),
                        SettingsHolder.getInstance());
            }
        }

        public static void fetch(Activity activity) {
            try {
                // Fetch checks the requirements with false and show checks them with true. The
                // check runs before the advertising manager is initialized and before the load.
                IdentityManager.checkRequirements(start(activity), false);
                AdvertisingManager.getInstance().init(activity);
                // Before init, manager() throws InitNotCalledException.
                manager().load();
            } catch (AdException e) {
                fail(e);
            }
        }

        public static boolean isReady(Activity activity) {
            try {
                start(activity);
                // Errors here are logged and read as not ready. They never reach the listener.
                return manager().isReady();
            } catch (AdException e) {
                e.print();
                return false;
            }
        }

        public static void show(Activity activity) {
            try {
                IdentityManager.checkRequirements(start(activity), true);
                manager().show(true, false);
            } catch (AdException e) {
                fail(e);
            }
        }

        private static Activity start(Activity activity) {
            // Every public call stores the activity it gets as the current context.
            ContextHolder.set(activity);
            return activity;
        }

        /**
         * This uses the same class lock as init, so a call sees the manager only once init has
         * finished building it.
         */
        private static synchronized InterstitialMediationManager manager() throws InitNotCalledException {
            if (manager == null) {
                throw new InitNotCalledException();
            }
            return manager;
        }

        private static void fail(AdException e) {
            e.print();
            // The error goes to whichever listener the last init gave.
            events.onError(e);
        }
    }
}
