package com.garleno.sdk.utils;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the whole stream as UTF-8, line breaks included, so a script read with it keeps its
     * line comments apart from the code after them. The caller closes the stream.
     */
    @NonNull
    public static String readStream(@NonNull InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Only the bytes actually read are written, so a short final read adds nothing extra.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        // Decoded once at the end, so a multi-byte character split across two chunks stays whole.
        return output.toString("UTF-8");
    }
}
