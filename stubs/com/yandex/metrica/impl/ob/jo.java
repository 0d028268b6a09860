// Stand-in for the analytics library's internal profile-attribute "set" update policy, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Writes the value, replacing any value already stored.
 */
public class jo extends jm {

    public jo(jl limit) {
        super(limit);
    }

    @Override
    boolean a(Map<String, Object> profile, String key, Object value) {
        if (!limit.a(profile, key)) {
            return false;
        }
        profile.put(key, value);
        return true;
    }
}
