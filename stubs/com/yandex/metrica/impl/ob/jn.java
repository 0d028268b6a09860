// Stand-in for the analytics library's internal profile-attribute boolean update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Sets a boolean value under the given update policy.
 */
public class jn extends kd {

    public final boolean value;

    public final jm policy;

    public jn(String key, boolean value, qi<String> keyValidator, jm policy) {
        super(key, keyValidator);
        this.value = value;
        this.policy = policy;
    }
}
