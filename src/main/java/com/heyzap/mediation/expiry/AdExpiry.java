/*
 * Tracks when a mediated ad was loaded and how long it stays valid, and delegates request
 * filtering to an AdFilter. Expiry time is loadTimeMillis plus config.expirySeconds.
 */
package com.heyzap.mediation.expiry;

import com.heyzap.common.lifecycle.LifecycleTracker;
import com.heyzap.mediation.config.MediationConfig;
import com.heyzap.sdk.ads.PMNAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AdExpiry {
    public PMNAd ad = null;
    public MediationConfig request;
    public String pendingTag = null;
    public AdFilter delegate;
    final LifecycleTracker lifecycle;
    final ExpiryConfig config;
    private final List<MediationConfig.AdListener> callbacks = new ArrayList<>();
    long loadTimeMillis;

    AdExpiry(LifecycleTracker lifecycle, ExpiryConfig config) {
        this.lifecycle = lifecycle;
        this.config = config;
    }

    // Seconds left before the ad loaded at loadTimeMillis expires; negative once expired.
    final long getSecondsUntilExpiry() {
        // If expirySeconds is 30 and the ad loaded 10,000 ms ago, this returns 20. toSeconds
        // truncates toward zero, so -500 ms left gives 0.
        return TimeUnit.MILLISECONDS.toSeconds(this.loadTimeMillis + TimeUnit.SECONDS.toMillis(config.expirySeconds) - System.currentTimeMillis());
    }

    public final boolean canAccept(MediationConfig.AdListener request) {
        // delegate has no initializer, so it must be set before this is called.
        return delegate.accepts(request);
    }
}
