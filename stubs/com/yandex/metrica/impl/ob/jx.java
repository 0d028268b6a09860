// Stand-in for the analytics library's internal profile-attribute clearing update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import java.util.Map;

/**
 * Removes a key whose value is of the kind the type code names: 0 string, 1 number, 3 boolean,
 * as the string, double and boolean attributes pass them.
 */
public class jx extends kd {

    private final int type;

    public jx(int type, String key, qi<String> keyValidator, jl limit) {
        super(key, keyValidator);
        this.type = type;
    }

    @Override
    boolean b(Map<String, Object> profile) {
        Object value = profile.get(key);
        boolean ofType = (type == 0 && value instanceof String)
                || (type == 1 && value instanceof Double)
                || (type == 3 && value instanceof Boolean);

        return ofType && profile.remove(key) != null;
    }
}
