package unnamed;

public final class PlaybackSession {
    PlaybackListener listener;
    CacheResource resource;

    public PlaybackSession(CacheResource resource) {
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
    public interface PlaybackListener {
        void onDownloaded(PlaybackSession job);

        void onDownloadFailed(PlaybackSession job, int tryCount, boolean wrongFile, boolean canRetry);

        void onDownloadCancelled(PlaybackSession job);
    }
}
