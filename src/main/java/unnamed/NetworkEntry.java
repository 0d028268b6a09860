package unnamed;

import org.json.JSONObject;

/**
 * One network of a mediation config, in the config's order. Load states are keyed by its name.
 */
public class NetworkEntry {
    public String name;
    /**
     * May be null. The native loader then skips the blocking check and asks for all remaining ads.
     */
    public AdConfigBase adConfig;
    /**
     * The network's adapter for this ad unit: the loader loads through it.
     */
    public AdController adapter;
    /**
     * How long a load of this network may take, in milliseconds.
     */
    public long timeout;
    /**
     * When this entry stops being valid; null for an entry that does not expire.
     */
    public Long expiryTime = null;
    /**
     * The entry as the config gave it; the network's AdController reads its keys in configure.
     */
    public JSONObject json;
    /**
     * What the config's entry offers: its bid price, if it gave one.
     */
    public final Source source = new Source();

    public final String getName() {
        return name;
    }

    public final boolean isExpired() {
        // An entry without expiryTime never expires. With an expiryTime of 1000, a current time of
        // 1000 already counts as expired.
        return expiryTime != null && System.currentTimeMillis() >= expiryTime;
    }

    public static final class Source {
        private final Pricing pricing = new Pricing();

        public Pricing getPricing() {
            return pricing;
        }
    }

    public static final class Pricing {
        /**
         * The entry's bid price; null when the entry gave none.
         */
        public Integer price;
    }
}
