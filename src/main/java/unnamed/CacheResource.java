package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One remote file that ResourceCacheManager downloads into its cache, with the state of its
 * download (tries, references, backoff) and whom to tell when it is ready.
 */
public class CacheResource {
    public final String url;
    public File cacheFile;
    public String userAgent;
    public Integer connectTimeout;
    public Integer readTimeout;
    public int priority = 0;
    public int maxTries = 3;
    /** Share of the download budget for this kind of resource (ImageSettings.getPercent). */
    public int percent;
    /** The click link that comes with a video cover. */
    public String link;
    public long expiry;
    String etag;
    String lastModified;

    /**
     * Atomic so that threads can count tries and references and cancel without locking.
     */
    final AtomicInteger tryCount = new AtomicInteger(0);
    /**
     * Starts at 1 for the creator's own reference.
     */
    final AtomicInteger referenceCount = new AtomicInteger(1);
    final AtomicBoolean cancelled = new AtomicBoolean(false);
    Integer sequence;
    long retryDelay = 0;
    long retryStartTime = 0;
    ResourceCallback callback;
    public ResourceReadyListener readyListener;

    public CacheResource(String url) {
        this.url = url;
    }

    /**
     * The cache file name part: a hash of the url.
     */
    public String getCacheKey() {
        // SHA-1 of the url, so the same url always maps to the same file name.
        return HashUtils.hash("SHA-1", url);
    }

    /**
     * A downloaded file stays valid; subclasses with an expiry say otherwise.
     */
    public boolean isValid() {
        // Always valid here; subclasses with an expiry override this.
        return true;
    }

    public void revalidate() {
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public final void cancel() {
        cancelled.set(true);
    }

    /**
     * Milliseconds left of the backoff before the next try, 0 when it may start now.
     */
    final long getRemainingDelay() {
        // Example: a retry started at 10000 with a 1500 ms delay gives 900 at 10600. From 11500 on
        // it gives 0, never a negative number.
        return Math.max(0L, retryStartTime + retryDelay - System.currentTimeMillis());
    }

    interface ResourceCallback {
        void onCached(CacheResource resource);

        void onCancelled(CacheResource resource);

        void onFailed(CacheResource resource);
    }

    public interface ResourceReadyListener {
        void onResourceCached(CacheResource resource);

        void onResourceCachingFailed(CacheResource resource);
    }
}
