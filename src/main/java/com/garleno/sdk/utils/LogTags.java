package com.garleno.sdk.utils;

import android.support.annotation.NonNull;

/**
 * Log tags for the Garleno classes: the SDK's name followed by the class's simple name.
 */
public final class LogTags {

    private LogTags() {
    }

    @NonNull
    public static String forClass(@NonNull Class<?> clazz) {
        // No separator is added: a class named Foo gives GarlenoFoo.
        return "Garleno" + clazz.getSimpleName();
    }
}
