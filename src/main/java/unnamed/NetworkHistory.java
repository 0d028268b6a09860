package unnamed;

/**
 * How a network has filled so far, as the config request sends it ("fh").
 */
public final class NetworkHistory {

    /**
     * One network's counts of fills and no-fills, with a time.
     */
    public static final class Entry {
        public String name;
        public int fillCount;
        public int noFillCount;
        public long time;
    }
}
