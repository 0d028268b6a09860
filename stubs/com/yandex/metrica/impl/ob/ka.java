// Stand-in for the analytics library's internal profile-attribute string update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Sets a string value, with the validator it must pass, under the given update policy.
 */
public class ka extends kd {

    public final String value;

    private final pz<String> validator;

    public final jm policy;

    public ka(String key, String value, pz<String> validator, qi<String> keyValidator, jm policy) {
        super(key, keyValidator);
        this.value = value;
        this.validator = validator;
        this.policy = policy;
    }
}
