// Stand-in for the analytics library's internal profile-attribute number update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Sets a double value under the given update policy.
 */
public class jv extends kd {

    public final double value;

    public final jm policy;

    public jv(String key, double value, qi<String> keyValidator, jm policy) {
        super(key, keyValidator);
        this.value = value;
        this.policy = policy;
    }
}
