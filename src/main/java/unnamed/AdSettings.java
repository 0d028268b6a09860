package unnamed;

import java.net.MalformedURLException;

/**
 * Settings of the request chain and the standalone interstitial: the load timeout used when an
 * ad gives none, the window colour behind an overlay interstitial, and the endpoints, which come
 * from the base URL that Endpoints holds (null until it is set).
 */
public final class AdSettings {
    /**
     * In ms, 10000 = 10 s. It is not final, so it can be changed at runtime.
     */
    public static int defaultTimeout = 10000;

    /**
     * ARGB: alpha 0xB3 = 179 of 255, about 70% opaque black.
     */
    public static final int OVERLAY_COLOR = 0xB3000000;

    private AdSettings() {
    }

    public static String getPrivacyUrl() {
        try {
            return Endpoints.privacyUrl().toString();
        } catch (MalformedURLException e) {
            Logger.error("AdSettings.getPrivacyUrl", e);
            return null;
        }
    }

    public static String getLocaleUrl() {
        try {
            return Endpoints.localeUrl().toString();
        } catch (MalformedURLException e) {
            Logger.error("AdSettings.getLocaleUrl", e);
            return null;
        }
    }
}
