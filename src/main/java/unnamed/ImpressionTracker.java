package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells its listener once that the ad's view was shown, and whether it was viewable then: shown on
 * its window with a part of it on the screen.
 */
public final class ImpressionTracker {

    private View view;
    private AdData adData;
    private boolean tracked = false;
    public Listener listener = null;

    public ImpressionTracker(View view, AdData adData) {
        this.view = view;
        this.adData = adData;
    }

    /**
     * Called once the view is laid out; later calls do nothing.
     */
    public final void track() {
        if (this.tracked) {
            return;
        }
        // Set before the listener runs, so a track() from inside the listener does nothing.
        this.tracked = true;
        // isShown needs the view and all its ancestors visible and attached. getGlobalVisibleRect
        // is false when no part of it is on screen.
        boolean viewable = this.view.isShown() && this.view.getGlobalVisibleRect(new Rect());
        // Without a listener the single impression is used up unreported.
        if (this.listener != null) {
            this.listener.onImpression(this.adData, viewable);
        }
    }

    public interface Listener {
        void onImpression(AdData adData, Boolean isViewable);
    }
}
