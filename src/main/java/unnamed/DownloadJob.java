package unnamed;

public final class DownloadJob {
    DownloadListener listener;
    CacheResource resource;

    public DownloadJob(CacheResource resource) {
        this.resource = resource;
    }

    /**
     * Each call builds a fresh ResourceDownloader bound to this job, so tasks are never shared
     * between calls.
     */
    public final ManagedThreadRunnable createTask() {
        return new ResourceDownloader(this);
    }

    // Receives the outcome of a download job.
    public interface DownloadListener {
        void onDownloaded(DownloadJob job);

        void onDownloadFailed(DownloadJob job, int tryCount, boolean wrongFile, boolean canRetry);

        void onDownloadCancelled(DownloadJob job);
    }
}
