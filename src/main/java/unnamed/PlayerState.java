package unnamed;

/**
 * Playback states of a PlayerController. COMPLETED and ERROR are terminal: once reached, the
 * player leaves them only through reset (and ERROR not even then).
 */
public enum PlayerState {
    CREATED("created", false),
    PREPARING("preparing", false),
    PREPARED("prepared", false),
    READY("ready", false),
    PLAYING("playing", false),
    COMPLETED("completed", true),
    ERROR("error", true);

    /**
     * The state's name in lower case, unlike name(), which is upper case.
     */
    public final String label;
    public final boolean isTerminal;

    PlayerState(String label, boolean isTerminal) {
        this.label = label;
        this.isTerminal = isTerminal;
    }
}
