package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, when the app holds a location permission.
 */
public final class LocationProvider {

    private LocationProvider() {
    }

    /**
     * The newest fix that an enabled provider holds; null without a permission or a fix.
     */
    public static Location getLastKnownLocation(Context context) {
        // Either permission is enough. Without both, getLastKnownLocation would throw
        // SecurityException.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // True lists only enabled providers, so a disabled provider's old fix is skipped.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Fixes compete only by time, whatever their accuracy: a fix at time 5000 loses to one
            // at 7000.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
