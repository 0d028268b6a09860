// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

import java.net.URL;

/**
 * A verification script resource: vendor key, script URL and optional parameters.
 */
public final class h {
    private final String vendorKey;
    private final URL url;
    private final String params;

    private h(String vendorKey, URL url, String params) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.params = params;
    }

    public static h a(String vendorKey, URL url) {
        return new h(vendorKey, url, null);
    }

    public static h a(String vendorKey, URL url, String params) {
        return new h(vendorKey, url, params);
    }

    public URL b() {
        return url;
    }

    public String c() {
        return params;
    }
}
