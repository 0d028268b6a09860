package unnamed;

/**
 * The point of an ad's markup where the injected script goes: ahead of the markup.
 */
public final class HtmlMarkup {

    /**
     * What stays of the matched point ahead of the script: nothing, the start of the markup.
     */
    public static final String INJECTION_POINT = "";
    /**
     * Matches the empty start of the markup, so a replacement puts the script before everything.
     */
    public static final String INJECTION_POINT_REGEX = "^";
}
