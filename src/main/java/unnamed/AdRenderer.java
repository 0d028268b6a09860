package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws an ad of a given format inside a host Activity, which forwards its lifecycle calls. The
 * host gives the listeners before createView and sets the returned view as its content.
 */
public abstract class AdRenderer {

    protected Activity activity = null;
    protected AdData adData = null;
    protected PlayerSettings config = null;
    /**
     * The SDK config at the time the view was created; null before a config is known.
     */
    protected Identifiers globalConfig = null;
    protected com.bribetra.sdk.f.FullScreenAdLayout adLayout = null;
    /**
     * Told when the ad display ends.
     */
    public Callback displayListener = null;
    /**
     * Told when the user clicks the ad.
     */
    public ClickListener clickListener = null;
    protected ClickHandler clickHandler = new ClickHandler();
    protected ErrorHandler errorHandler = new ErrorHandler();
    /**
     * Set by close; cleared when the ad becomes visible again.
     */
    protected boolean closePending = false;
    protected boolean completed = false;

    /**
     * Builds the ad layout around the content view. createAdLayout runs before createContentView.
     */
    public View createView(Activity activity, Bundle savedInstanceState, AdData adData, PlayerSettings playerSettings) {
        this.activity = activity;
        this.adData = adData;
        this.config = playerSettings;
        // Read once, so config changes after the view is created are not seen.
        this.globalConfig = IdentityManager.getInstance().getConfig(true, true);
        // Built first, so createContentView can already use adLayout.
        this.adLayout = this.createAdLayout();
        // Index 0 puts the content under the layout's other children, so the close button is drawn
        // above it.
        this.adLayout.addView(this.createContentView(), 0, new FrameLayout.LayoutParams(this.getContainerLayoutParams()));
        // The layout that createAdLayout returns must have a close button.
        this.adLayout.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRenderer.this.onCloseClicked();
            }
        });
        return this.adLayout;
    }

    protected com.bribetra.sdk.f.FullScreenAdLayout createAdLayout() {
        return new com.bribetra.sdk.f.FullScreenAdLayout(this.activity);
    }

    protected abstract View createContentView();

    protected abstract ViewGroup.LayoutParams getContainerLayoutParams();

    public void onStart() {
    }

    public void onStop() {
    }

    protected void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /**
     * Subclasses may override this to act before closing.
     */
    protected void onCloseClicked() {
        this.close();
    }

    /**
     * Finishes the host Activity, which ends the display.
     */
    public void close() {
        // Set before finish, so isClickable refuses clicks from now on.
        this.closePending = true;
        // Before createView there is no Activity; close then only sets the flag.
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * The ad has been shown to its end, so it may be closed; with close, it is closed at once.
     */
    public void markCompleted(boolean close) {
        this.completed = true;
        if (this.adLayout != null) {
            // The close button shows once the ad is completed, even when the ad is not closed yet.
            this.adLayout.setCloseButtonVisible(true);
        }
        if (close) {
            this.close();
        }
    }

    public interface Callback {
        void onDisplayFinished(AdData adData, Boolean success);
    }

    public interface ClickListener {
        void onAdClicked(AdData adData);
    }

    /**
     * Lets one click at a time through, and tells clickListener about each click.
     */
    public final class ClickHandler {
        private boolean clicking = false;

        public boolean isClickable() {
            // True until close is called.
            return !AdRenderer.this.closePending;
        }

        /**
         * A second call before endClick returns false, so overlapping clicks are dropped.
         */
        public synchronized boolean beginClick() {
            if (this.clicking) {
                return false;
            }
            this.clicking = true;
            return true;
        }

        /**
         * This does not check the clicking flag; callers wrap it between beginClick and endClick.
         */
        public void markClicked() {
            if (AdRenderer.this.clickListener != null) {
                AdRenderer.this.clickListener.onAdClicked(AdRenderer.this.adData);
            }
        }

        public synchronized void endClick() {
            this.clicking = false;
        }
    }

    /**
     * An ad that cannot be drawn is reported and closed.
     */
    public final class ErrorHandler {
        public void handle(Throwable e) {
            Logger.error("AdRenderer: cannot show the ad", e);
            ErrorReporter.report("AdRenderer", AdRenderer.this.adData, e);
            // Any error ends the display through close, like the close button does.
            AdRenderer.this.close();
        }
    }
}
