package unnamed;

/**
 * This exception is thrown when ad cannot be shown because of capping.
 */
public final class CappingException extends SdkException {

    public CappingException(long cooldownMillis) {
        // The value is in milliseconds and is formatted with the default locale, unlike the
        // Locale.US messages.
        super("CAPPING", String.format("Limit of 1 ad displayed per %d ms has been exceeded.", cooldownMillis));
    }

}
