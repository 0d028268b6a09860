// Stand-in for the analytics library's internal profile-attribute plain double update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Writes a double under its key. Its callers give it neither a validator nor a policy.
 */
public class jq extends kd {

    public final double value;

    public jq(String key, double value) {
        super(key, new qb<>());
        this.value = value;
    }
}
