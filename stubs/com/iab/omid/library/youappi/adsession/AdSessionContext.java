// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

import android.webkit.WebView;

import java.util.List;

/**
 * A session's context: the partner, and either the script with its verification resources
 * (native) or the WebView.
 */
public final class AdSessionContext {
    public final Partner partner;
    public final String script;
    public final List<VerificationScriptResource> verificationResources;
    public final WebView webView;
    public final String customReferenceData;

    private AdSessionContext(Partner partner, String script,
                             List<VerificationScriptResource> verificationResources, WebView webView,
                             String customReferenceData) {
        this.partner = partner;
        this.script = script;
        this.verificationResources = verificationResources;
        this.webView = webView;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createNativeAdSessionContext(
            Partner partner, String script, List<VerificationScriptResource> verificationResources,
            String customReferenceData) {
        // Nothing is checked here; the real SDK rejects a null partner, script or resource list.
        return new AdSessionContext(partner, script, verificationResources, null, customReferenceData);
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
                                                              String customReferenceData) {
        return new AdSessionContext(partner, null, null, webView, customReferenceData);
    }
}
