package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Classe de tracking de l'état de chargement des ressources.
 * Cette classe est thread safe.
 */
@SuppressLint("NewApi")
public final class ResourceTracker {
    /**
     * Every read and write of this map happens while holding its own monitor, so a new access must
     * synchronize on states too.
     */
    private Map<String, LoadState> states = new HashMap<>();

    /**
     * Permet de déclarer une ressource comme étant désormais en erreur, chargée ou en cours de chargement.
     *
     * @param state      un label d'état (new, loaded ou error).
     * @param resourceId l'identifiant de la ressource qui doit être tracée.
     */
    public final void setState(String state, String resourceId) {
        // An unknown label yields null, and a null entry makes the switch in describeStates throw
        // a NullPointerException.
        LoadState loadState = LoadState.fromLabel(state);
        synchronized (this.states) {
            this.states.put(resourceId, loadState);
            Object[] objArr = new Object[3];
            // Runs while the lock is held, because describeStates iterates the map without locking
            // it itself.
            objArr[0] = describeStates();
            objArr[1] = loadState.name();
            objArr[2] = resourceId.toString();
        }
    }

    /**
     * Caller must hold the lock on states. The total counts every tracked id, for example 2
     * loading, 3 loaded and 1 error gives "resources=[3/6] inError=[1]".
     */
    private String describeStates() {
        int loading = 0;
        int loaded = 0;
        int error = 0;
        for (String key : this.states.keySet()) {
            switch (this.states.get(key)) {
                case LOADING:
                    loading++;
                    break;
                case LOADED:
                    loaded++;
                    break;
                case ERROR:
                    error++;
                    break;
                default:
                    break;
            }
        }
        return String.format(Locale.US, "resources=[%d/%d] inError=[%d]", Integer.valueOf(loaded), Integer.valueOf((loading + loaded) + error), Integer.valueOf(error));
    }

    /**
     * @param logAllResources true pour construire le résumé des états lorsqu'une ressource n'est pas chargée.
     * @return true si toutes les ressources ont été marquées comme chargées. False sinon, ou si aucune ressource n'est tracée.
     */
    public final boolean allLoaded(boolean logAllResources) {
        synchronized (this.states) {
            // An empty tracker counts as not loaded, so a check run before any setState call never
            // reports success.
            if (this.states.size() == 0) {
                return false;
            }
            for (String key : this.states.keySet()) {
                // Stops at the first resource that is not LOADED, whether it is still loading or
                // in error.
                if (this.states.get(key) != LoadState.LOADED) {
                    if (logAllResources) {
                        Object[] objArr = new Object[1];
                        objArr[0] = describeStates();
                    }
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Enumération représentant les différents états de chargement.
     */
    public enum LoadState {
        LOADING("new"),
        LOADED("loaded"),
        ERROR("error");
        
        private String label;

        public static LoadState[] getAll() {
            // Returns a copy, so callers cannot change the array that values() hands out.
            return values().clone();
        }

        private LoadState(String label) {
            this.label = label;
        }

        /**
         * Matching is exact and case-sensitive; null or an unknown label returns null instead of
         * throwing.
         */
        public static LoadState fromLabel(String label) {
            for (LoadState state : getAll()) {
                if (state.label.equals(label)) {
                    return state;
                }
            }
            return null;
        }
    }
}
