package unnamed;

/**
 * The consent state and the name of the provider that gave it.
 */
public final class RequestParams {
    /**
     * Both fields are public and stay null until they are set.
     */
    public ConsentState consentState;
    public String consentName;
}
