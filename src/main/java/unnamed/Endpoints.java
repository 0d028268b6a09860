package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The backend's URLs, all under one base URL that the app (or a test) sets. Until it is set, the
 * requests fail and are retried.
 */
public final class Endpoints {
    private static String baseUrl;
    /**
     * Set by setBaseUrl and cleared only by resetEndpoint, so a reader sees true until it resets
     * it.
     */
    private static boolean changed = false;

    private Endpoints() {
    }

    /**
     * Points every request at this base URL, for example "http://127.0.0.1:8080". A request that
     * is retried after the change uses it at once.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        changed = true;
    }

    public static synchronized boolean hasEndpointChanged() {
        return changed;
    }

    public static synchronized void resetEndpoint() {
        changed = false;
    }

    /**
     * Synchronized with setBaseUrl, so a URL is built from the latest base URL.
     */
    private static synchronized URL url(String path) throws MalformedURLException {
        // Plain concatenation: the base URL must have no trailing slash. With no base URL set this
        // builds "null/next", which throws MalformedURLException.
        return new URL(baseUrl + path);
    }

    public static URL nextUrl() throws MalformedURLException {
        return url("/next");
    }

    public static URL impressionUrl() throws MalformedURLException {
        return url("/impression");
    }

    public static URL getClickEndpoint() throws MalformedURLException {
        return url("/click");
    }

    public static URL getAutoRedirectEndpoint() throws MalformedURLException {
        return url("/autoredirect");
    }

    public static URL fillRateReportUrl() throws MalformedURLException {
        return url("/fillrate");
    }

    public static URL eventReportUrl() throws MalformedURLException {
        return url("/event");
    }

    public static URL liarNetworkReportUrl() throws MalformedURLException {
        return url("/liarnetwork");
    }

    public static URL loadingStatusReportUrl() throws MalformedURLException {
        return url("/loadingstatus");
    }

    public static URL playerErrorReportUrl() throws MalformedURLException {
        return url("/playererror");
    }

    public static URL localeUrl() throws MalformedURLException {
        return url("/locale");
    }

    public static URL privacyUrl() throws MalformedURLException {
        return url("/privacy");
    }

    public static URL adUrl(String adUnit) throws MalformedURLException {
        // The ad unit is appended unencoded, so it must already be valid in a URL path.
        return url("/ad/" + adUnit);
    }
}
