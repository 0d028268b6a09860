/*
 * Turns verification script resources into concatenated HTML script tags, one per resource in list
 * order. An empty list gives an empty string.
 */
package com.garleno.sdk.trackers;

import android.support.annotation.NonNull;

import com.iab.omid.library.youappi.adsession.VerificationScriptResource;

import java.util.List;

class ScriptTagBuilder {

    /**
     * The parameter string is appended straight after the resource URL with no separator, so URL u
     * and parameters p give src="up". Null parameters add nothing.
     */
    @NonNull
    private String buildScriptTag(@NonNull VerificationScriptResource scriptResource) {
        String params = scriptResource.getVerificationParameters();
        String stringParams = params  == null ? "" : params;
        return "<script type=\"text/javascript\" src=\"" +
                scriptResource.getResourceUrl() +
                stringParams + "\"></script>";
    }

    @NonNull
    String buildScriptTags(@NonNull List<VerificationScriptResource> scriptResources) {
        StringBuilder scriptTagsBuilder = new StringBuilder();
        for (VerificationScriptResource scriptResource: scriptResources){
            String scriptTag = buildScriptTag(scriptResource);
            scriptTagsBuilder.append(scriptTag);
        }
        return scriptTagsBuilder.toString();
    }
}
