// Stand-in for the analytics library's internal profile-attribute clearing update, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Removes a key, with the type code that its caller passes.
 */
public class jx extends kd {

    private final int type;

    public jx(int type, String key, qi<String> keyValidator, jl limit) {
        super(key, keyValidator);
        this.type = type;
    }
}
