/*
 * Resource whose payload is inline content given to the constructor; it has no URL and is created
 * as primary.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class MarkupResource
extends Resource {

    private String content = null;

    public MarkupResource(AdData response, AdCategory type, String content) {
        super(response, type, true);
        this.content = content;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public final boolean hasUrl() {
        return false;
    }

    @Override
    public final URL getUrl() throws MalformedURLException {
        return null;
    }

    @Override
    public final boolean hasContent() {
        return true;
    }

    @Override
    public final String getContent() {
        return this.content;
    }
}
