package unnamed;

/**
 * Pairs a consent provider with a string value reported for it.
 */
public final class ConsentError {
    public ConsentProvider provider;
    public String value;

    public ConsentError(ConsentProvider provider2, String value2) {
        this.provider = provider2;
        this.value = value2;
    }
}
