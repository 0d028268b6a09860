// Stand-in for the Audience Network SDK's BuildConfig, written from this SDK's Facebook slot,
// which reads the SDK's version from it.
package com.facebook.ads;

public final class BuildConfig {

    public static final String VERSION_NAME = "stand-in";

    private BuildConfig() {
    }
}
