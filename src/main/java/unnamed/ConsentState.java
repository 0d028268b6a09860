package unnamed;

/**
 * The user's consent as the server config, the reports and the networks carry it.
 */
public enum ConsentState {
    UNKNOWN("u"),
    ACCEPTED("a"),
    DECLINED("d");

    /**
     * fromCode matches on this code, so each code must stay unique; the first match wins.
     */
    public final String code;

    ConsentState(String code) {
        this.code = code;
    }

    public boolean isAccepted() {
        return this == ACCEPTED;
    }

    /**
     * An unknown code throws IllegalArgumentException.
     */
    public static ConsentState fromCode(String code) {
        // Matching is exact and case-sensitive; a null code matches nothing and so throws.
        for (ConsentState state : values()) {
            if (state.code.equals(code)) {
                return state;
            }
        }
        throw new IllegalArgumentException(code + " is not a valid consent state.");
    }

    /**
     * The purposes that a user can accept one by one.
     */
    public enum Purpose {
        INFORMATION,
        PERSONALISATION,
        AD,
        CONTENT,
        MEASUREMENT
    }
}
