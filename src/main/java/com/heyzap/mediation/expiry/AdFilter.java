package com.heyzap.mediation.expiry;

import com.heyzap.mediation.config.MediationConfig;

/**
 * Lets a request take the held ad only while whole seconds of the ad's life are left: an ad past
 * its expiry is filtered out.
 */
public class AdFilter {
    private final AdExpiry expiry;

    public AdFilter(AdExpiry expiry) {
        this.expiry = expiry;
    }

    public boolean accepts(MediationConfig.AdListener request) {
        // The request itself is never consulted. With zero seconds left, the ad is rejected.
        return expiry.getSecondsUntilExpiry() > 0;
    }
}
