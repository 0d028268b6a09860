package com.heyzap.mediation.config;

/**
 * A mediation request's config; its AdListener is the request that an ad held for expiry may
 * serve.
 */
public class MediationConfig {

    /**
     * Has no methods; a request is passed around as this type.
     */
    public interface AdListener {
    }
}
