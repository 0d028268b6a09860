// Stand-in for AppLovin's AppLovinPrivacySettings: keeps the user's consent that it is given.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static synchronized void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }

    public static synchronized boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
