package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The RTB ads that are loaded, by id: an adapter registers its ad on load and unregisters it when
 * it is destroyed, and BribeTraActivity takes from here the ad that its Intent names.
 */
public final class AdManager {

    /**
     * Created on the first getInstance call.
     */
    private static AdManager instance = null;

    private final Map<String, AdData> ads = new HashMap<String, AdData>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void register(AdData adData) {
        // A second ad with the same id replaces the first.
        this.ads.put(adData.id, adData);
    }

    /**
     * Null (an adapter destroyed before it was configured) is ignored.
     */
    public synchronized void unregister(AdData adData) {
        if (adData != null) {
            this.ads.remove(adData.id);
        }
    }

    /**
     * Null when no ad of that id is registered.
     */
    public synchronized AdData get(String id) {
        return this.ads.get(id);
    }
}
