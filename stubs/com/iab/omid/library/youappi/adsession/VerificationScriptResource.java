// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

import java.net.URL;

/**
 * A verification script resource: vendor key, script URL and optional parameters.
 */
public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL url;
    private final String params;

    private VerificationScriptResource(String vendorKey, URL url, String params) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.params = params;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(
            String vendorKey, URL url) {
        return new VerificationScriptResource(vendorKey, url, null);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(
            String vendorKey, URL url, String params) {
        return new VerificationScriptResource(vendorKey, url, params);
    }

    public URL getResourceUrl() {
        return url;
    }

    public String getVerificationParameters() {
        return params;
    }
}
