package unnamed;

import android.content.Context;

public final class AdViewFactory {

    private AdViewFactory() {
    }

    /**
     * A new controller for the ad unit's views; the unit is given again to its load.
     */
    public static AdViewController create(Context context, String adUnit) {
        // Each call makes a new WebView, so it must run on the main thread.
        return new AdViewController(context);
    }
}
