package unnamed;

/**
 * A playback event of a native ad's video, handed to the adapter's trackVideoEvent.
 */
public final class VideoEvent {
    /**
     * Final, so an event's kind never changes after creation.
     */
    public final VideoEventType type;

    public VideoEvent(VideoEventType type) {
        this.type = type;
    }
}
