package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends the start and quartile events of a playing video. Quartiles already passed at a restored
 * position are not sent again.
 */
public final class VastPlayerHelper implements PlayerController.Listener, Runnable {

    /**
     * Milliseconds between position checks while playing.
     */
    private static final long INTERVAL = 250;
    private static final EventsVAST[] QUARTILES = {EventsVAST.firstQuartile, EventsVAST.midpoint, EventsVAST.thirdQuartile};

    private PlayerController player;
    private EndCardManager endCardManager;
    private VastEventTracker tracker;
    private Resource mediaFile;
    private long duration;
    private boolean started = false;
    private int nextQuartile = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Throws when the media file has no duration, as its quartiles cannot be known.
     */
    public VastPlayerHelper(PlayerController player, EndCardManager endCardManager, VastEventTracker tracker, Resource mediaFile, Long position) throws VastException {
        this.player = player;
        this.endCardManager = endCardManager;
        this.tracker = tracker;
        this.mediaFile = mediaFile;
        this.duration = ParamParser.getDuration(mediaFile);
        // A zero duration would put every quartile at position 0.
        if (this.duration <= 0) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR);
        }
        // A restored start is not sent again, and quartiles already passed are skipped.
        if (position != null && position > 0) {
            this.started = true;
            // Example: duration 30000 puts the quartiles at 7500, 15000 and 22500; position 16000
            // leaves only thirdQuartile.
            while (this.nextQuartile < QUARTILES.length && position >= this.duration * (this.nextQuartile + 1) / 4) {
                this.nextQuartile++;
            }
        }
        player.addListener(this);
    }

    @Override
    public final void onPrepared(PlayerController playerController) {
    }

    @Override
    public final void onPlaying() {
        if (!this.started) {
            this.started = true;
            this.tracker.trackEvent(this.mediaFile, EventsVAST.start, this.player.getPosition());
        }
        // Removing first keeps at most one pending check when playback resumes.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, INTERVAL);
    }

    @Override
    public final void run() {
        long position = this.player.getPosition();
        // A single check can send several quartiles if position jumped past them.
        while (this.nextQuartile < QUARTILES.length && position >= this.duration * (this.nextQuartile + 1) / 4) {
            EventsVAST event = QUARTILES[this.nextQuartile++];
            this.tracker.trackEvent(this.mediaFile, event, position);
            this.endCardManager.onVastEvent(event);
        }
        // Polling stops once paused or all three quartiles are sent; onPlaying restarts it.
        if (this.player.isPlaying() && this.nextQuartile < QUARTILES.length) {
            this.handler.postDelayed(this, INTERVAL);
        }
    }

    @Override
    public final void onCompleted(PlayerController playerController) {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void onError(PlayerController playerController, PlayerException error) {
        this.handler.removeCallbacks(this);
    }
}
