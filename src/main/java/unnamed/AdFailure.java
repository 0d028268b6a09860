package unnamed;

/**
 * Why a request-chain load gave no ad.
 */
public enum AdFailure {
    /**
     * AdLoader gives NO_FILL for an empty body, and NETWORK_ERROR or SERVER_ERROR for a failed
     * fetch.
     */
    NO_FILL,
    DEVELOPER_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    UNSPECIFIED
}
