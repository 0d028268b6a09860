/*
 * Shared constants: a package prefix, ad format codes, type names and an SDK version, plus two
 * non-final switches that code may change at run time.
 */
package unnamed;

public final class Constants {
    public static final String PACKAGE_PREFIX = "com.tappx.sdk.SILP";

    public static final int FORMAT_NONE = 0;
    public static final int FORMAT_INLINE = 1;
    public static final int FORMAT_INTERSTITIAL = 2;

    public static final String BANNER_TYPE = "banner";
    public static final String INTERSTITIAL_TYPE = "interstitial";

    public static boolean ENABLED = true;
    public static boolean DEBUG_MODE = false;

    public static class SdkVersion {
        public static final String VERSION = "2.0";
    }
}
