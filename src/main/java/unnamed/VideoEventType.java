package unnamed;

/**
 * The kinds of VideoEvent; a kind that is not repeatable is tracked once per ad.
 */
public enum VideoEventType {
    /**
     * Neither kind is repeatable, so each is tracked once per ad.
     */
    STARTED(false),
    COMPLETED(false);

    public final boolean repeatable;

    VideoEventType(boolean repeatable) {
        this.repeatable = repeatable;
    }
}
