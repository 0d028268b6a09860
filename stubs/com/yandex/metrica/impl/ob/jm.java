// Stand-in for the analytics library's internal profile-attribute update policy, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Decides how a value is written to a profile; the key limit it wraps decides whether it may be.
 */
public abstract class jm {

    final jl limit;

    jm(jl limit) {
        this.limit = limit;
    }

    abstract boolean a(Map<String, Object> profile, String key, Object value);
}
