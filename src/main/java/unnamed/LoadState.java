package unnamed;

/**
 * Load state of one network of a mediation config; `code` is the value the loading-status report
 * sends, `terminal` marks the states in which the network's load has ended.
 */
public enum LoadState {
    /**
     * The report sends code, not the ordinal, so each state's code must stay as it is. Every state
     * from LOADED on is terminal.
     */
    WAITING(0, false),
    WAITING_FOR_RESPONSE(1, false),
    WAITING_FOR_OTHER_AD_TYPE(2, false),
    WAITING_FOR_USER_CONSENT(3, false),
    LOADING(4, false),
    LOADED(5, true),
    ERROR(6, true),
    TIMEOUT(7, true),
    NO_MORE_INVENTORY(8, true),
    EXPIRED(9, true),
    LIAR(10, true);

    public final int code;
    public final boolean terminal;

    LoadState(int code, boolean terminal) {
        this.code = code;
        this.terminal = terminal;
    }
}
