/*
 * Intercepts ad URLs that use the SCHEME value and turns their host into a load callback on a
 * WebAdLoadListener.
 */
package unnamed;

import android.net.Uri;

import sdk.core.internal.ads.web.callbacks.WebAdLoadListener;

public class AdSchemeUrlHandler {
    static final String SCHEME = "tappx";
    private static final String HOST_NO_FILL = "noFillAd";
    private static final String HOST_LOAD_FINISHED = "loadFinished";
    static final String HOST_LOAD_FAILED = "loadFailed";

    public boolean handleUrl(String adUrl, WebAdLoadListener listener) {
        Uri uri = Uri.parse(adUrl);
        String scheme = uri.getScheme();
        // The scheme match ignores case; a URL without a scheme gives null here and returns false,
        // leaving it to the caller.
        if (!SCHEME.equalsIgnoreCase(scheme)) {
            return false;
        }

        String host = uri.getHost();
        if (HOST_NO_FILL.equalsIgnoreCase(host)) {
            listener.onNoFill();
        } else {
            if (HOST_LOAD_FINISHED.equalsIgnoreCase(host)) {
                listener.onLoadFinished();
            } else if (HOST_LOAD_FAILED.equalsIgnoreCase(host)) {
                listener.onLoadFailed();
            }
        }
        // Any URL with this scheme counts as handled, even one whose host matches none of the
        // three and so calls no listener method.
        return true;
    }
}
