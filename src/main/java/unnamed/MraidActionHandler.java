package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs the MRAID open and playVideo calls of an HTML ad in an outside app. A call is run only right
 * after a touch of the user, so an ad cannot redirect by itself.
 */
public final class MraidActionHandler {

    private Activity activity;
    private AdRenderer.ClickHandler clickHandler;
    private ClickTracker clickTracker;

    public MraidActionHandler(Activity activity, PlayerSettings config, AdRenderer.ClickHandler clickHandler, ClickTracker clickTracker) {
        this.activity = activity;
        this.clickHandler = clickHandler;
        this.clickTracker = clickTracker;
    }

    public final void open(Uri uri) {
        this.start(new Intent(Intent.ACTION_VIEW, uri));
    }

    public final void playVideo(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType keeps both values, because setData alone would clear the type.
        intent.setDataAndType(uri, "video/*");
        this.start(intent);
    }

    private void start(Intent intent) {
        // The touch is checked first, so a call without one never reaches the click handler.
        if (!this.clickTracker.consume()) {
            Logger.warn("MRAID call without a user touch ignored: %s", intent.getData());
            return;
        }
        // endClick must pair with a beginClick that returned true, so a refused click returns
        // before the try.
        if (!this.clickHandler.isClickable() || !this.clickHandler.beginClick()) {
            return;
        }
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("No activity for %s", intent.getData());
        } finally {
            // The click ends even when no activity can handle the intent.
            this.clickHandler.endClick();
        }
    }
}
