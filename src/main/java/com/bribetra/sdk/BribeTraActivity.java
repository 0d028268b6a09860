package com.bribetra.sdk;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AdActivityIntent;
import unnamed.AdData;
import unnamed.AdManager;
import unnamed.AdRenderer;
import unnamed.ErrorReporter;
import unnamed.IdentityManager;
import unnamed.Logger;

/**
 * Shows a full-screen RTB ad: the registered ad that its Intent names (see AdActivityIntent), drawn
 * by the renderer of the ad's format, to which it forwards its lifecycle. The static callback that
 * the adapter sets before starting it hears of an ad that cannot be shown, of the clicks and of
 * the close, once the activity is finishing and the renderer has told how the display ended.
 */
public final class BribeTraActivity extends Activity {

    /**
     * This is static, so one callback serves every instance. A later setCallback replaces it even
     * for an activity already showing.
     */
    private static Callback callback = null;

    private AdRenderer renderer = null;
    private boolean displayFinished = false;
    private boolean completed = false;
    private boolean finished = false;
    private boolean closeRelayed = false;

    public static void setCallback(Callback callback) {
        BribeTraActivity.callback = callback;
    }

    private final AdRenderer.Callback displayListener = new AdRenderer.Callback() {
        @Override
        public void onDisplayFinished(AdData adData, Boolean success) {
            BribeTraActivity.this.displayFinished = true;
            // A null success counts as not completed.
            BribeTraActivity.this.completed = success != null && success;
            BribeTraActivity.this.relayClose();
        }
    };

    private final AdRenderer.ClickListener clickListener = new AdRenderer.ClickListener() {
        @Override
        public void onAdClicked(AdData adData) {
            if (callback != null) {
                callback.onAdClicked();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If get returns null, the first use below throws and the catch ends the activity.
        AdData adData = AdManager.getInstance().get(this.getIntent().getStringExtra(AdActivityIntent.EXTRA_AD_ID));
        try {
            this.renderer = adData.getRenderType().createRenderer();
            // Both listeners are set before createView, so an event fired during creation still
            // finds them.
            this.renderer.displayListener = this.displayListener;
            this.renderer.clickListener = this.clickListener;
            this.setContentView(this.renderer.createView(this, savedInstanceState, adData,
                    IdentityManager.getInstance().getConfig(true, true).rtbConfig));
        } catch (Throwable t) {
            // no ad of that id is registered, or it cannot be drawn
            Logger.error("BribeTraActivity.onCreate", t);
            ErrorReporter.report("BribeTraActivity.onCreate", adData, t);
            // With no renderer, the lifecycle forwards and the close relay in onDestroy are
            // skipped. A failed ad reports onError and never onClosed.
            this.renderer = null;
            if (callback != null) {
                callback.onError();
            }
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.renderer != null) {
            this.renderer.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (this.renderer != null) {
            // The renderer is stopped before the activity, the reverse of the order in onStart.
            this.renderer.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.renderer != null) {
            this.renderer.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.renderer != null) {
            this.renderer.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.renderer != null) {
            this.renderer.onDestroy();
            // A destroy without finishing, such as on a configuration change, leaves finished
            // false, so no close goes.
            this.finished = this.isFinishing();
            this.relayClose();
        }
        super.onDestroy();
    }

    /**
     * The close goes once, when both the activity has finished and the renderer has told the end
     * of the display (an HTML renderer tells it a moment after the activity stops).
     */
    private void relayClose() {
        // Either order works: whichever of onDestroy and onDisplayFinished comes second sends the
        // close, and closeRelayed keeps it to one.
        if (this.finished && this.displayFinished && !this.closeRelayed) {
            this.closeRelayed = true;
            if (callback != null) {
                callback.onClosed(this.completed);
            }
        }
    }

    public interface Callback {
        void onError();

        void onAdClicked();

        /**
         * @param completed whether the renderer saw the ad displayed to its end
         */
        void onClosed(boolean completed);
    }
}
