/*
 * Base for caching an ad's resources to app-private files. cacheFile checks whether a resource's
 * file already exists and otherwise schedules a FileCacheRequest with timeouts and retry policy
 * from the stored config. The shared request callbacks route a finished file to the subclass's
 * cacheMedia and exhausted retries to the listener's onError. Subclasses begin with startCaching,
 * continue in cacheMedia after each file and test readiness with isCacheable.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public abstract class MediaCacheTask {
    private IdentityManager identityManager = null;
    protected CacheCallback listener = null;
    /**
     * Every finished download goes to the subclass's cacheMedia, which decides whether more files
     * are needed or caching is done.
     */
    private FileCacheRequest.Callback fileListener = new FileCacheRequest.Callback() {
        @Override
        public final void onFile(Resource asset) {
            MediaCacheTask.this.cacheMedia(asset);
        }
    };
    /**
     * A download that fails all its tries ends the caching with onError.
     */
    private RetryableRequest.RequestCallback taskListener = new RetryableRequest.RequestCallback() {
        @Override
        public final void onRetriesExhausted(RetryableRequest request) {
            CacheCallback callback = MediaCacheTask.this.listener;
            if (callback != null) {
                callback.onError(new IOException("Download failed: " + request.getDescription()));
            }
        }
    };

    protected MediaCacheTask() {
        this.identityManager = IdentityManager.getInstance();
    }

    // Assets that need no download always count as cached.
    public static boolean isCached(Resource asset) {
        // The file name from FileUtils.getFileName is looked up in the app's private file
        // directory through getFileStreamPath.
        if (asset.hasUrl()) {
            return ContextHolder.getContext().getFileStreamPath(FileUtils.getFileName(asset)).exists();
        }
        return true;
    }

    // Returns true when a download was scheduled for the asset.
    public final boolean cacheFile(Resource asset) throws Exception {
        if (asset.hasUrl()) {
            if (isCached(asset)) {
                File cachedFile = ContextHolder.getContext().getFileStreamPath(FileUtils.getFileName(asset));
                if (cachedFile.exists()) {
                    // Refresh the timestamp of the already cached file.
                    cachedFile.setLastModified(new Date().getTime());
                }
                // Returning false tells the caller that no callback will follow, so it must
                // continue on its own.
                return false;
            }
            // The request carries the asset, its ad id and both callbacks: onFile on success,
            // onRetriesExhausted once every retry fails.
            FileCacheRequest request = new FileCacheRequest();
            request.asset = asset;
            request.adId = asset.response.id;
            request.callback = fileListener;
            request.setCallback(taskListener);
            Identifiers config = identityManager.getConfig(true, true);
            Integer connectTimeout = config.connectTimeout;
            // A missing or non-positive timeout falls back to 15000 ms: null or 0 gives 15000,
            // while 8000 stays 8000.
            if (connectTimeout != null && connectTimeout.intValue() > 0) {
                request.connectTimeout = connectTimeout;
            } else {
                request.connectTimeout = 15000;
            }
            Integer readTimeout = config.readTimeout;
            // The read timeout follows the same rule as the connect timeout.
            if (readTimeout != null && readTimeout.intValue() > 0) {
                request.readTimeout = readTimeout;
            } else {
                request.readTimeout = 15000;
            }
            request.setRetryPolicy(config.retryPolicy);
            request.schedule();
            // True means a download is in flight and its onFile callback will call cacheMedia.
            return true;
        }
        return false;
    }

    public final void setListener(CacheCallback listener) {
        this.listener = listener;
    }

    public abstract void startCaching(AdData adData);

    public abstract void cacheMedia(Resource asset);

    public abstract boolean isCacheable(AdData adData);

    // Callback for receiving media cache status
    public interface CacheCallback {
        void onStart();
        void onError(Exception error);
        void onFinish();
    }
}
