package unnamed;

/**
 * Load state of one network of a mediation config; `code` is the value the loading-status report
 * sends.
 */
public enum LoadState {
    WAITING(0),
    WAITING_FOR_RESPONSE(1),
    WAITING_FOR_OTHER_AD_TYPE(2),
    WAITING_FOR_USER_CONSENT(3),
    LOADING(4),
    LOADED(5),
    ERROR(6),
    TIMEOUT(7),
    NO_MORE_INVENTORY(8),
    EXPIRED(9),
    LIAR(10);

    public final int code;

    LoadState(int code) {
        this.code = code;
    }
}
