package com.heyzap.mediation.expiry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heyzap.common.lifecycle.LifecycleTracker;
import com.heyzap.mediation.config.MediationConfig;

import org.junit.Test;

public class AdExpiryTest {

    /**
     * Builds an expiry with a 30-second limit whose ad was loaded the given milliseconds ago. At
     * 1000 ms the ad is inside the limit; at 31000 ms it is past it.
     */
    private static AdExpiry heldFor(long millis) {
        ExpiryConfig config = new ExpiryConfig();
        config.expirySeconds = 30;
        AdExpiry expiry = new AdExpiry(new LifecycleTracker(), config);
        expiry.loadTimeMillis = System.currentTimeMillis() - millis;
        expiry.delegate = new AdFilter(expiry);
        return expiry;
    }

    @Test
    public void expiredAdIsFilteredAndFreshOneKept() {
        MediationConfig.AdListener request = new MediationConfig.AdListener() {
        };

        assertTrue(heldFor(1000).canAccept(request));
        assertFalse(heldFor(31000).canAccept(request));
    }
}
