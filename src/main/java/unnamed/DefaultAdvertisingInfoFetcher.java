package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Asks Google Play services for the advertising id and the limit-ad-tracking flag.
 */
final class DefaultAdvertisingInfoFetcher implements AdvertisingInfoFetcher {

    @Override
    public TimedValue fetchAdvertisingInfo(Context context) throws Exception {
        // Blocks, and throws when called on the main thread or when Play services are unavailable.
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new TimedValue(info.getId(), info.isLimitAdTrackingEnabled());
    }
}
