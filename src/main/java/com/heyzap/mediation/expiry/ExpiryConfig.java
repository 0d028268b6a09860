package com.heyzap.mediation.expiry;

/**
 * How long a loaded ad may be held before it expires.
 */
public class ExpiryConfig {
    /**
     * A count of seconds; no range is checked here.
     */
    public long expirySeconds;
}
