// Stand-in for the analytics library's internal profile-attribute counted key limit (app-chosen keys), written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Lets a key already in the profile be written again, and a new one only while the profile holds
 * fewer keys than the limit.
 */
public class jt implements jl {

    private final pr limit;

    public jt(pr limit) {
        this.limit = limit;
    }

    @Override
    public boolean a(Map<String, Object> profile, String key) {
        return profile.containsKey(key) || limit.a(profile.size());
    }
}
