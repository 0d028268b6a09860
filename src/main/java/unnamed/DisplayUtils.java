package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, 1 dp at 2.75 gives 3 px.
        return Math.round(dp * getDensity(context));
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // For example 1080 px at density 2.625 gives about 411.4 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The smallest size the display takes in any orientation, in pixels.
     */
    public static Point getMinimumSize(Context context) {
        Point smallest = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The second point receives the largest size and is thrown away.
        windowManager.getDefaultDisplay().getCurrentSizeRange(smallest, new Point());
        return smallest;
    }

    /**
     * Locks to PORTRAIT or LANDSCAPE, following the sensor.
     */
    public static void lockOrientation(Activity activity, Orientation orientation) {
        // Any value other than PORTRAIT, null included, locks to landscape.
        activity.setRequestedOrientation(orientation == Orientation.PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
