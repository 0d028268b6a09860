package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A resource that is only a URL. It never has inline content.
 */
public class UrlResource extends Resource {

    private URL url;

    public UrlResource(AdData response, AdCategory type, boolean primary, URL url) {
        super(response, type, primary);
        this.url = url;
    }

    @Override
    public final String getName() {
        // The name is the first 6 characters of the SHA-1 hash of the text after the last '/'.
        // URLs that end in the same segment get the same name and compare equal.
        String string = this.url.toString();
        return HashUtils.hash("SHA-1", string.substring(string.lastIndexOf('/') + 1)).substring(0, 6);
    }

    @Override
    public final boolean hasUrl() {
        return true;
    }

    @Override
    public final URL getUrl() throws MalformedURLException {
        return this.url;
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final String getContent() {
        return null;
    }
}
