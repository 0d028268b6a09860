package unnamed;

/**
 * An ad as the server served it. An empty one means that there was no ad to serve.
 */
public class AdResult extends ChainItem {
    private final String content;

    public AdResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isEmpty() {
        // Both null and "" mean that the server had no ad.
        return content == null || content.isEmpty();
    }
}
