// Stand-in for the analytics library's internal profile-attribute update base class, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * One profile update on one key. Applying it to a profile (key to value) writes, keeps or removes
 * that key as the update says, after its key validator accepts the key.
 */
public abstract class kd {

    final String key;

    private final qi<String> keyValidator;

    kd(String key, qi<String> keyValidator) {
        this.key = key;
        this.keyValidator = keyValidator;
    }

    /**
     * Applies the update to the profile and tells whether it was applied.
     */
    public boolean a(Map<String, Object> profile) {
        return keyValidator.a(key) && b(profile);
    }

    abstract boolean b(Map<String, Object> profile);
}
