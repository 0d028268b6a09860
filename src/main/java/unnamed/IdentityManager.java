/*
 * Keeps one Identifiers record cached in a static field and persisted through a PrefsAdStorage
 * named "cfg". getConfig loads it lazily and hides it while it is paused or cancelled, unless the
 * caller asks to ignore those flags. setConfig accepts only records newer than the cached one,
 * notifies listeners and saves the record. markExpired and clearConfig both clear storage;
 * markExpired keeps the cached record but pauses it.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class IdentityManager {

    public Set<ConfigListener> listeners = new HashSet<>();
    private static Identifiers cachedConfig;
    private static IdentityManager instance;
    private AdStorage storage = null;

    public static synchronized IdentityManager getInstance() {
        if (instance == null) {
            instance = new IdentityManager();
        }

        return instance;
    }

    private IdentityManager() {
        this.storage = new PrefsAdStorage("cfg");
    }

    public final synchronized Identifiers getConfig(boolean ignorePauseFlag, boolean ignoreCancelFlag) {
        // Without a context in ContextHolder, nothing is loaded or returned, even when a record is
        // cached.
        if (ContextHolder.getContext() == null) {
            return null;
        } else {
            if (cachedConfig == null) {
                // A null load leaves the cache empty, so storage is read again on the next call.
                cachedConfig = this.storage.load();
            }

            if (cachedConfig == null) {
                return null;
            } else if (cachedConfig.paused && !ignorePauseFlag) {
                return null;
            } else if (cachedConfig.cancelled && !ignoreCancelFlag) {
                return null;
            } else {
                return cachedConfig;
            }
        }
    }

    public final Long getTimestamp(boolean ignorePauseFlag) {
        Identifiers config = this.getConfig(ignorePauseFlag, false);
        return config == null ? null : config.creationTime;
    }

    /**
     * Checks run in order: INTERNET permission, app key, then connectivity only when requested.
     * The first failure is the one thrown.
     */
    public static void checkRequirements(Context context, boolean enforceInternetAccess) throws ErrorWithDetailsException {
        if (!PermissionUtils.hasPermission(context, "android.permission.INTERNET")) {
            throw new MissingPermissionException();
        } else if (SdkUtils.getAppKey() == null) {
            throw new MissingAppKeyException();
        } else if (enforceInternetAccess && !NetworkInfoUtils.isNetworkAvailable(context)) {
            throw new NoInternetException();
        }
    }

    public final synchronized void setConfig(Identifiers config) {
        // Compares creationTime only. For example, a cached 100 and an incoming 100 leaves the
        // cache, listeners and storage untouched.
        if (cachedConfig == null || cachedConfig.creationTime < config.creationTime) {
            cachedConfig = config;

            synchronized (this.listeners) {
                for (ConfigListener listener : this.listeners) {
                    listener.onConfigUpdated(config);
                }
            }

            this.storage.save(config);

        }
    }

    public final void markExpired() {
        Identifiers config = this.getConfig(true, true);
        if (config != null) {
            // The cached object is paused in memory, so later getConfig calls return null unless
            // ignorePauseFlag is set.
            config.paused = true;
            this.storage.clear();
        }
    }

    public final void clearConfig() {
        if (this.getConfig(true, true) != null) {
            cachedConfig = null;
            this.storage.clear();
        }
    }

    public interface ConfigListener {
        void onConfigUpdated(Identifiers config);
    }
}
