// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi;

/**
 * Puts the SDK's script into an HTML page, as a script element ahead of the page.
 */
public final class ScriptInjector {

    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String script, String html) {
        return "<script type=\"text/javascript\">" + script + "</script>" + html;
    }
}
