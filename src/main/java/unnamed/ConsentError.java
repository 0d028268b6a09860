package unnamed;

/**
 * Pairs a consent provider with a string value reported for it.
 */
public final class ConsentError {
    public ConsentProvider provider;
    public String errorCode;

    public ConsentError(ConsentProvider provider2, String value2) {
        this.provider = provider2;
        this.errorCode = value2;
    }
}
