/*
 * Creates privacy views: both public methods return a new PrivacyView for the given context, with
 * no difference between them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.tappx.sdk.android.views.PrivacyView;

public class PrivacyViews {
    public static View createPrivacyView(Context context) {
        return newPrivacyView(context);
    }
    @NonNull private static View newPrivacyView(Context context) {

        return new PrivacyView(context);
    }

    public static View createDefaultPrivacyView(Context context) {
        return newPrivacyView(context);
    }
}
