// Stand-in for the analytics library's internal profile-attribute number update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Sets a double value under the given update policy.
 */
public class jv extends kd {

    private final double value;

    private final jm policy;

    public jv(String key, double value, qi<String> keyValidator, jm policy) {
        super(key, keyValidator);
        this.value = value;
        this.policy = policy;
    }

    @Override
    boolean b(Map<String, Object> profile) {
        return policy.a(profile, key, value);
    }
}
