/*
 * Reads a whole stream as UTF-8 text and returns an empty string when reading fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();

        try {
            String line;
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // readLine strips line breaks and none are put back, so lines "a" and "b" come back as
            // "ab".
            while((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            return buffer.toString();
        } catch (IOException ioe) {
            // After logging, control passes through the finally block to the empty-string return.
            Logger.error("readStream() IOException", ioe);
        } finally {
            // Null only if building the reader failed; otherwise closing it also closes
            // inputStream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe2) {
                    Logger.error("readStream() IOException finally", ioe2);
                }
            }
        }

        return "";
    }

}
