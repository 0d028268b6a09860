package unnamed;

/**
 * An image to cache with its size when known (null otherwise) and the alt text to send with it.
 */
public class SizedImageResource extends CacheResource {
    public Integer width;
    public Integer height;
    public String alt;

    public SizedImageResource(String url) {
        super(url);
    }
}
