package unnamed;

public final class PlaybackSession {
    PlaybackListener listener;
    CacheResource settings;

    public PlaybackSession(CacheResource settings) {
        this.settings = settings;
    }

    /**
     * Each call builds a fresh ResourceDownloader bound to this session, so tasks are never shared
     * between calls.
     */
    public final ManagedThreadRunnable createTask() {
        return new ResourceDownloader(this);
    }

    // Receives the events of a playback session.
    public interface PlaybackListener {
        void onStart(PlaybackSession session);

        void onProgress(PlaybackSession session, int progress, boolean isCached, boolean resume);

        void onComplete(PlaybackSession session);
    }
}
