package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An RTB native ad's data as its reports carry it, and the opening of its click URLs.
 */
public final class ResultHolder {
    public final NativeAdResponse adInfo;

    public ResultHolder(NativeAdResponse adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Opens the URL in the app that handles it; false when the URL is empty or nothing opens it.
     */
    public static boolean openUrl(Context context, String url) {
        // A null context, a null URL and an empty URL all give false before any intent is built.
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Outside an Activity, startActivity requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
