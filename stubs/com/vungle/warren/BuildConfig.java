package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's build constants (com.vungle.warren.BuildConfig).
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "stand-in";

    private BuildConfig() {
    }
}
