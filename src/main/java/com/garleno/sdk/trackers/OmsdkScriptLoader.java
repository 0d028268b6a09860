/*
 * Reads the OMSDK JavaScript from the app's assets into a String, used by both the native session
 * factory and the HTML injection.
 */
package com.garleno.sdk.trackers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garleno.sdk.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset-based OMSDK java script loader.
 */

class OmsdkScriptLoader {

    @NonNull
    static String loadScript(@NonNull Context context) throws IOException {
        return readAsset(context, "omsdk/omsdk-v1.js");
    }

    /**
     * Reads the asset again on each call. The stream is closed in finally even if reading fails.
     * If open() throws, the reference stays null and close is skipped.
     */
    @NonNull
    private static String readAsset(@NonNull Context context, @NonNull String fileName) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            return StreamUtils.readStream(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
