package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches a playing video four times a second: tells the listener when the ad layout is shown or
 * hidden, and shows the close button once playback passes the skip offset (0 means no skip).
 */
public final class ViewabilityTracker implements Runnable {

    private static final long INTERVAL = 250;

    private PlayerController player;
    private com.bribetra.sdk.f.FullScreenAdLayout adLayout;
    private long skipOffset;
    private Listener listener = null;
    /**
     * Null until the first check, so the first run always reports the current visibility to the
     * listener.
     */
    private Boolean visible = null;
    private boolean ready = false;
    private boolean released = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ViewabilityTracker(PlayerController player, com.bribetra.sdk.f.FullScreenAdLayout adLayout, long skipOffset) {
        this.player = player;
        this.adLayout = adLayout;
        this.skipOffset = skipOffset;
        // Polling starts on construction, a quarter second later on the main thread, and repeats
        // until release.
        this.handler.postDelayed(this, INTERVAL);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.released) {
            return;
        }
        boolean shown = this.adLayout.isShown();
        if (this.visible == null || this.visible != shown) {
            this.visible = shown;
            if (this.listener != null) {
                this.listener.onVisibilityChanged(shown);
            }
        }
        // ready latches, so the close button and onReady happen at most once. A skip offset of 0
        // or less never shows the button.
        if (!this.ready && this.skipOffset > 0 && this.player.getPosition() >= this.skipOffset) {
            this.ready = true;
            this.adLayout.setCloseButtonVisible(true);
            if (this.listener != null) {
                this.listener.onReady();
            }
        }
        this.handler.postDelayed(this, INTERVAL);
    }

    public final void release() {
        // The flag turns a run that is already under way into a no-op, so it does not post again.
        this.released = true;
        this.handler.removeCallbacks(this);
    }

    public interface Listener {
        /**
         * The video may be skipped.
         */
        void onReady();

        void onVisibilityChanged(boolean visible);
    }
}
