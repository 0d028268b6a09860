package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * Downloads the URL of an ad resource into the app's files under FileUtils.getFileName, then hands
 * the resource to the callback. The file is written to a temporary file first, so a cached file is
 * always complete.
 */
public final class FileCacheRequest extends RetryableRequest {

    public Resource asset;
    public String adId;
    public Callback callback;

    @Override
    protected void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException {
        HttpURLConnection connection = null;
        File tempFile = null;
        try {
            // Only a 200 answer is saved. Any 5xx is told apart as ServerErrorException, and every
            // other status, a redirect or a 204 included, ends in HttpStatusException.
            connection = super.openConnection(this.asset.getUrl(), "GET");
            int status = connection.getResponseCode();
            if (status >= 500) {
                throw new ServerErrorException("Server Error : " + status);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status);
            }
            // The body goes to a temporary file in the cache dir first. A failed or cut-off
            // download is deleted in the finally block and never appears under the cache name.
            tempFile = FileUtils.createTempFile(ContextHolder.getContext());
            try (InputStream input = BackoffCalculator.openInputStream(connection); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            File cacheFile = ContextHolder.getContext().getFileStreamPath(FileUtils.getFileName(this.asset));
            // When the move fails the download is dropped rather than left half-written at the
            // cache file's name.
            if (!tempFile.renameTo(cacheFile)) {
                throw new IOException("Cannot move the download to " + cacheFile);
            }
            // Cleared so the finally block does not delete what is now the cache file.
            tempFile = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (tempFile != null) {
                tempFile.delete();
            }
        }
        // Reached only when the file is in place; any exception above skips the callback.
        if (this.callback != null) {
            this.callback.onFile(this.asset);
        }
    }

    /**
     * The number of tries that the server config allows a download; null keeps the default.
     */
    public void setRetryPolicy(Integer maxTries) {
        if (maxTries != null) {
            setMaxRetries(maxTries);
        }
    }

    @Override
    protected String getRequestName() {
        return "FileCache " + this.adId;
    }

    public interface Callback {
        void onFile(Resource asset);
    }
}
