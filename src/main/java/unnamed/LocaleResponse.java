package unnamed;

/**
 * The server's answer to a LocaleRequest, as it was served.
 */
public class LocaleResponse {
    /**
     * When built by LocaleParser it is never null or empty.
     */
    public final String content;

    public LocaleResponse(String content) {
        this.content = content;
    }
}
