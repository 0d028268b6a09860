/*
 * Checks a media player once per second while it plays and makes the full-screen ad's close button
 * visible when playback stops advancing. The detector registers itself with the player when
 * constructed, starts its timer when the player reports playing, and cancels the timer on error,
 * on completion or on release.
 */
package unnamed;

import android.os.CountDownTimer;

public final class StuckMediaPlayerDetector extends CountDownTimer implements MediaControl, PlayerController.Listener {

    private PlayerController mediaPlayer;

    private Long lastPosition;
    private long lastPositionValue = 0;

    private long stuckThreshold;
    private com.bribetra.sdk.f.FullScreenAdLayout stuckListener;

    public StuckMediaPlayerDetector(PlayerController player, com.bribetra.sdk.f.FullScreenAdLayout listener, long stuckThreshold) {
        // An Integer.MAX_VALUE total with a 1000 ms interval keeps the timer ticking until it is
        // cancelled.
        super(Integer.MAX_VALUE, 1000);
        this.stuckListener = listener;
        this.mediaPlayer = player;
        this.stuckThreshold = stuckThreshold;

        this.mediaPlayer.addListener(this);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            if (this.mediaPlayer.isPlaying()) {
                // Compares the current position with the last position plus 1000: moving from 5000
                // to 6000 gives |6000-1000-5000| = 0, while staying at 5000 gives 1000, which
                // counts as stuck when it exceeds stuckThreshold.
                this.lastPosition = Math.abs((this.mediaPlayer.getPosition() - 1000) - this.lastPositionValue);

                if (this.isStuck()) {
                    this.stuckListener.setCloseButtonVisible(true);
                }
            }

            // Updated on every tick, playing or not, so the next comparison uses the latest
            // position.
            this.lastPositionValue = this.mediaPlayer.getPosition();
        } catch (Throwable e) {
            // Any throwable from the player is logged and swallowed here, so it does not escape
            // the timer callback.
            Logger.error("StuckMediaPlayerDetector.onTick()", e);
        }
    }

    @Override
    public void onFinish() {

    }

    public boolean isStuck() {
        // lastPosition stays null until the first tick while playing, so nothing counts as stuck
        // before then.
        if (this.lastPosition == null) {
            return false;
        }
        if (!this.mediaPlayer.isPlaying()) {
            return false;
        }

        return (this.lastPosition > this.stuckThreshold);
    }

    @Override
    public void release() {
        this.cancel();
    }

    @Override
    public void onPrepared(PlayerController mediaPlayer) {

    }

    @Override
    public void onPlaying() {
        this.start();
    }

    @Override
    public void onError(PlayerController mediaPlayer, PlayerException e) {
        this.cancel();
    }

    @Override
    public void onCompleted(PlayerController mediaPlayer) {
        this.cancel();
    }

}
