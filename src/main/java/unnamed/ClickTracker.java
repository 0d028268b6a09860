package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the user's clicks on an HTML ad from the ad's own redirects: a touch on the WebView makes
 * a pending click that lasts one second, and only an action that consumes a pending click counts
 * as a click of the user.
 */
public final class ClickTracker implements View.OnTouchListener {

    /**
     * Milliseconds that a touch stays a pending click.
     */
    private static final long CLICK_WINDOW = 1000;

    private AdData adData;
    public AdRenderer.ClickListener clickListener;
    private boolean started = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    public final List<PendingClick> pendingClicks = new ArrayList<PendingClick>();

    public ClickTracker(AdData adData, PlayerSettings config, AdRenderer.ClickListener clickListener) {
        this.adData = adData;
        this.clickListener = clickListener;
    }

    public final void start() {
        // Touches before start make no pending clicks.
        this.started = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the lift of a finger counts, so one touch gives one pending click; a cancelled
        // gesture gives none.
        if (this.started && event.getAction() == MotionEvent.ACTION_UP) {
            PendingClick pendingClick = new PendingClick();
            synchronized (this.pendingClicks) {
                this.pendingClicks.add(pendingClick);
            }
            // Each touch adds its own pending click, so two quick taps allow two clicks.
            this.handler.postDelayed(pendingClick, CLICK_WINDOW);
        }
        // The WebView still handles the touch.
        return false;
    }

    /**
     * Stops the expiry of a pending click; the caller removes it from pendingClicks.
     */
    public final void cancel(PendingClick pendingClick) {
        this.handler.removeCallbacks(pendingClick);
    }

    /**
     * Takes the oldest pending click and tells the ad callback. False when the user did not touch
     * the ad in the last second.
     */
    public final boolean consume() {
        synchronized (this.pendingClicks) {
            if (this.pendingClicks.isEmpty()) {
                return false;
            }
            // The oldest click is removed under the lock, and its expiry is cancelled so it does
            // not run later.
            this.cancel(this.pendingClicks.remove(0));
        }
        // The listener runs outside the lock.
        if (this.clickListener != null) {
            this.clickListener.onAdClicked(this.adData);
        }
        return true;
    }

    public final class PendingClick implements Runnable {
        @Override
        public void run() {
            synchronized (ClickTracker.this.pendingClicks) {
                // Removing a click that was already consumed does nothing.
                ClickTracker.this.pendingClicks.remove(this);
            }
        }
    }
}
