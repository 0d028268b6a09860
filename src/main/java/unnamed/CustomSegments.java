package unnamed;

/**
 * The app's own segment of its user, sent with the config request ("cs").
 */
public final class CustomSegments {
    /**
     * Either field may be null; nothing here requires a value.
     */
    public String category;
    public String name;
}
