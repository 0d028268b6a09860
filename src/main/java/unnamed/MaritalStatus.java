package unnamed;

/**
 * The user's marital status, sent as its code ("ms") with the config request's targeting.
 */
public final class MaritalStatus {
    /**
     * The code is sent unchanged under the "ms" key.
     */
    public String code;
}
