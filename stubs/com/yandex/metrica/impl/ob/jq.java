// Stand-in for the analytics library's internal profile-attribute plain double update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Writes a double under its key. Its callers give it neither a validator nor a policy, so it is
 * always applied.
 */
public class jq extends kd {

    private final double value;

    public jq(String key, double value) {
        super(key, new qb<>());
        this.value = value;
    }

    @Override
    boolean b(Map<String, Object> profile) {
        profile.put(key, value);
        return true;
    }
}
