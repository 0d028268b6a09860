package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * The wait before a request's next try: it grows with each try, and the long kind (server errors,
 * unreadable answers) waits four times as long.
 */
public final class BackoffCalculator {
    static final int SHORT_DELAY_MS = 500;

    private BackoffCalculator() {
    }

    public static int calculate(int retryCount, boolean longDelay) {
        // Example: the third try waits 500 * 3 = 1500 ms, or 6000 ms for the long kind. A
        // retryCount of 0 gives no wait.
        return SHORT_DELAY_MS * retryCount * (longDelay ? 4 : 1);
    }

    /**
     * The wait before a download's next try; a wrong or corrupt file waits the long kind.
     */
    public static long computeDelay(int tryCount, boolean wrongFile) {
        return calculate(tryCount, wrongFile);
    }

    /**
     * The body of the answer, unzipped when the server sent it gzip-encoded.
     */
    public static InputStream openInputStream(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        // Any other encoding, or none, gives the raw stream.
        return "gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GZIPInputStream(in) : in;
    }

    /**
     * The whole body of the answer as text, unzipped like openInputStream; a status of 400 or more
     * is read from the error stream. Empty when the answer has no body.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        // getResponseCode sends the request if it has not been sent yet, and throws IOException if
        // that fails.
        if (connection.getResponseCode() < 400) {
            return StreamUtils.readStream(openInputStream(connection));
        }
        InputStream in = connection.getErrorStream();
        if (in == null) {
            // getErrorStream is null when the server sent no body or no connection was made.
            return "";
        }
        return StreamUtils.readStream("gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GZIPInputStream(in) : in);
    }
}
