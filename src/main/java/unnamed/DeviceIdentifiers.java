package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The device's hardware ids, read only with the permission that guards each one; without it they
 * are null. The secondary form is the same id, which the report sends hashed.
 */
public final class DeviceIdentifiers {

    private DeviceIdentifiers() {
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei(Context context) {
        if (!PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        // Reached only with the permission granted; the returned id may still be null.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getImeiSecondary(Context context) {
        // Returns the same value as getImei; only the report hashes this form.
        return getImei(context);
    }

    @SuppressWarnings("MissingPermission")
    public static String getMacAddress(Context context) {
        if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            return null;
        }
        // Taken from the application context so the lookup does not depend on the caller's
        // context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getMacSecondary(Context context) {
        // Returns the same value as getMacAddress; only the report hashes this form.
        return getMacAddress(context);
    }
}
