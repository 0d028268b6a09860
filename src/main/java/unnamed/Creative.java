package unnamed;

/**
 * What a network says about the creative it served: the network, its campaign when known,
 * otherwise its source.
 */
public class Creative {
    public String networkName;
    /**
     * Null when the campaign is unknown; source is set instead.
     */
    public Campaign campaign;
    public String source;

    public static class Campaign {
        public String id;
    }
}
