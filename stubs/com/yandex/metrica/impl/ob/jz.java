// Stand-in for the analytics library's internal profile-attribute unlimited key limit (fixed keys), written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Lets every key be written.
 */
public class jz implements jl {

    @Override
    public boolean a(Map<String, Object> profile, String key) {
        return true;
    }
}
