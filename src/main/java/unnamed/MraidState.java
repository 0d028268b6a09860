package unnamed;

/**
 * MRAID view states, with the names that mraid.getState() returns.
 */
public enum MraidState {
    DEFAULT("default"),
    HIDDEN("hidden");

    /**
     * The exact text that mraid.getState() returns for this state.
     */
    public final String value;

    MraidState(String value) {
        this.value = value;
    }
}
