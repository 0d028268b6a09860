// Stand-in for the analytics library's internal profile-attribute update base class, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * One profile update on one key, with the validator its key must pass. The library applies it.
 */
public abstract class kd {

    public final String key;

    private final qi<String> keyValidator;

    kd(String key, qi<String> keyValidator) {
        this.key = key;
        this.keyValidator = keyValidator;
    }
}
