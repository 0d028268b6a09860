// Stand-in for the analytics library's internal profile-attribute string update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Sets a string value that its validator accepts, under the given update policy.
 */
public class ka extends kd {

    private final String value;

    private final pz<String> validator;

    private final jm policy;

    public ka(String key, String value, pz<String> validator, qi<String> keyValidator, jm policy) {
        super(key, keyValidator);
        this.value = value;
        this.validator = validator;
        this.policy = policy;
    }

    @Override
    boolean b(Map<String, Object> profile) {
        return validator.a(value) && policy.a(profile, key, value);
    }
}
