package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the advertising id and the limit-ad-tracking flag that the device keeps in its secure
 * settings.
 */
final class AmazonAdvertisingInfoFetcher implements AdvertisingInfoFetcher {

    @Override
    public TimedValue fetchAdvertisingInfo(Context context) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        // Any nonzero limit_ad_tracking means tracking is limited, and a missing setting reads 0.
        // A missing id gives null.
        return new TimedValue(Settings.Secure.getString(resolver, "advertising_id"),
                Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
    }
}
