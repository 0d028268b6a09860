// Stand-in for AppLovin's AppLovinAdService: a load answers on the main thread with adReceived,
// or with failedToReceiveAd(NO_FILL) when the zone id is empty.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
    /**
     * AppLovin's error code for no fill.
     */
    static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        answer(size.getLabel(), listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        answer(zoneId, listener);
    }

    /**
     * Loads one ad for the zone (or size) and answers on the main thread, as AppLovin does.
     */
    private static void answer(final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty()) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }
}
