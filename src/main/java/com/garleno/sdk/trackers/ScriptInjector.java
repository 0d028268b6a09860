/*
 * Inserts verification script tags into an HTML string with one regex replacement.
 */
package com.garleno.sdk.trackers;

import android.support.annotation.NonNull;

import com.iab.omid.library.youappi.adsession.VerificationScriptResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Script injector for OMIDImplementation verification scripts
 */

class ScriptInjector {

    /**
     * (?s) lets the dot match newlines, and the greedy (.*) runs to the last closing body tag,
     * which may hold whitespace. With no such tag, the HTML comes back unchanged.
     */
    private static final Pattern BODY_CLOSE_PATTERN = Pattern.compile("(?s)(.*)(</\\s*body\\s*>)");

    private final ScriptTagBuilder tagBuilder = new ScriptTagBuilder();

    // Inserts the script tags right before the last closing body tag.
    @NonNull
    String injectScript(@NonNull List<VerificationScriptResource> scriptResources,
                               @NonNull String html) {
        String scriptTags = tagBuilder.buildScriptTags(scriptResources);
        // quoteReplacement keeps any $ and backslashes in the tags literal. For "<body>x</body>"
        // and tags T the result is "<body>xT</body>"; text after the tag lies outside the match
        // and stays.
        return BODY_CLOSE_PATTERN
                .matcher(html)
                .replaceFirst("$1" + Matcher.quoteReplacement(scriptTags) + "$2");
    }
}
