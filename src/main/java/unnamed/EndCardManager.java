package unnamed;

/**
 * Ends the display of a video ad: the first complete, skip or closeLinear event, or the release of
 * the renderer, tells the callback once. The display counts as a success when the video completed
 * or played up to its duration.
 */
public final class EndCardManager {

    private PlayerController player;
    private ViewabilityTracker viewabilityTracker;
    private AdData adData;
    private String adId;
    private long duration;
    private long maxPosition;
    private AdRenderer.Callback callback;
    private boolean finished = false;

    public EndCardManager(PlayerController player, ViewabilityTracker viewabilityTracker, AdData adData, String adId, long duration, long maxPosition, AdRenderer.Callback callback) {
        this.player = player;
        this.viewabilityTracker = viewabilityTracker;
        this.adData = adData;
        this.adId = adId;
        this.duration = duration;
        this.maxPosition = maxPosition;
        this.callback = callback;
    }

    public final void onVastEvent(EventsVAST event) {
        if (event == EventsVAST.complete || event == EventsVAST.skip || event == EventsVAST.closeLinear) {
            this.finish(event == EventsVAST.complete);
        }
    }

    public final void release() {
        // Counts as not completed; success then rests only on the position reached.
        this.finish(false);
    }

    private void finish(boolean completed) {
        // Only the first end event or release reaches the callback; later ones return here.
        if (this.finished) {
            return;
        }
        this.finished = true;
        // The position at the end may be beyond the largest seen so far, so it is included.
        this.maxPosition = Math.max(this.maxPosition, this.player.getPosition());
        // A duration of 0 or less never counts as played through; duration 30 with maxPosition 30
        // succeeds, 29 does not.
        boolean success = completed || (this.duration > 0 && this.maxPosition >= this.duration);
        Logger.info("Display of %s finished, success %s", this.adId, success);
        this.callback.onDisplayFinished(this.adData, success);
    }
}
