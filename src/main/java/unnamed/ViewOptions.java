package unnamed;

/**
 * Size limits of the view that an adapter creates for an ad's media, in pixels except minWidth
 * (dp).
 */
public final class ViewOptions {
    public int maxWidth;
    public int maxHeight;
    /**
     * Unlike maxWidth and maxHeight, this one is in dp, not pixels.
     */
    public int minWidth;
}
