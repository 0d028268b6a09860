/*
 * Builds Open Measurement ad sessions for either a native view or a WebView. Both paths first make
 * sure the OMID library is active, then build a configuration and a context and hand them to
 * startSession. startSession creates the session, registers the ad view and adds friendly
 * obstructions. The native path also loads the OMSDK JavaScript from assets and takes the
 * verification scripts directly; the WebView path takes neither. Sessions are returned without
 * start() being called, which is left to the caller.
 */
package com.garleno.sdk.trackers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.youappi.Omid;
import com.iab.omid.library.youappi.adsession.AdSession;
import com.iab.omid.library.youappi.adsession.AdSessionConfiguration;
import com.iab.omid.library.youappi.adsession.AdSessionContext;
import com.iab.omid.library.youappi.adsession.Owner;
import com.iab.omid.library.youappi.adsession.Partner;
import com.iab.omid.library.youappi.adsession.VerificationScriptResource;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

class OmidSessionFactory {

    /**
     * Passes the native owner for both owner arguments. An IOException from reading the script
     * asset, or the RuntimeException from the version check, propagates to the caller. An empty
     * list is passed, so no obstructions are registered.
     */
    @NonNull
    static AdSession createNativeSession(@NonNull View view,
                                                @NonNull List<VerificationScriptResource> verificationScriptResources,
                                                @Nullable String customReferenceData) throws IOException {
        Context context = view.getContext();
        checkVersionCompatibility(context);
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE,
                Owner.NATIVE,
                false);
        String omsdkJsScript = OmsdkScriptLoader.loadScript(context);
        AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
                createPartner(),
                omsdkJsScript,
                verificationScriptResources,
                customReferenceData);
        return startSession(
                adSessionConfiguration,
                adSessionContext,
                view,
                Collections.<View>emptyList());
    }

    /**
     * Builds an HTML context from the WebView itself and passes Owner.NONE as the second owner. No
     * verification list is taken here; those scripts reach the page through the HTML.
     */
    @NonNull
    static AdSession createWebViewSession(@NonNull WebView webView,
                                                 @NonNull List<View> viewsToIgnore,
                                                 @Nullable String customReferenceData) {
        checkVersionCompatibility(webView.getContext());
        return startSession(
                AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, Owner.NONE, false),
                AdSessionContext.createHtmlAdSessionContext(
                        createPartner(),
                        webView,
                        customReferenceData),
                webView,
                viewsToIgnore);
    }

    /**
     * The view is registered before obstructions are added. Every view in viewsToIgnore becomes a
     * friendly obstruction.
     */
    private static AdSession startSession(@NonNull AdSessionConfiguration adSessionConfiguration,
                                                     @NonNull AdSessionContext adSessionContext,
                                                     @NonNull View view,
                                                     @NonNull List<View> viewsToIgnore) {
        AdSession adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
        adSession.registerAdView(view);
        addFriendlyObstructions(adSession, viewsToIgnore);
        return adSession;
    }

    private static Partner createPartner() {
        return Partner.createPartner("Garleno", "4.4.3");
    }

    /**
     * Activation runs only when the library is not already active, and it passes the library's own
     * version. If activation returns false, a RuntimeException is thrown and session creation
     * stops.
     */
    private static void checkVersionCompatibility(@NonNull Context context) {
        if (!Omid.isActive() &&
                !Omid.activateWithOmidApiVersion(Omid.getVersion(), context)) {
            throw new RuntimeException("Versions are incompatible");
        }
    }

    private static void addFriendlyObstructions(@NonNull AdSession adSession,
                                                       @NonNull List<View> viewsToFilter) {
        for (View viewToFilter : viewsToFilter) {
            adSession.addFriendlyObstruction(viewToFilter);
        }
    }
}
