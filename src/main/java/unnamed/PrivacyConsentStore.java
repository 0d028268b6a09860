/*
 * Keeps the privacy consent endpoint URL in the given SharedPreferences under one key; getEndpoint
 * reads it back and setEndpoint overwrites it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.webkit.URLUtil;

public class PrivacyConsentStore {
    private static final String PRIVACY_CONSENT_ENDPOINT_KEY = "tappx_privacy_consent_endpoint";
    private final SharedPreferences preferences;

    public PrivacyConsentStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getEndpoint() {
        // A missing or invalid stored URL falls back to AdSettings.getPrivacyUrl.
        String endpoint = this.preferences.getString(
                PRIVACY_CONSENT_ENDPOINT_KEY,
                null);

        if (endpoint != null && URLUtil.isValidUrl(endpoint)) {
            return endpoint;
        } else {
            return AdSettings.getPrivacyUrl();
        }
    }

    public void setEndpoint(String endpoint) {
        // Stores the value unchecked, so an invalid URL saved here is later ignored by
        // getEndpoint; apply() updates memory at once and writes to disk in the background.
        this.preferences
                .edit()
                .putString(PRIVACY_CONSENT_ENDPOINT_KEY, endpoint)
                .apply();
    }
}
