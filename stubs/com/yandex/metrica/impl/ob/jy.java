// Stand-in for the analytics library's internal profile-attribute "set if unset" update policy, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Writes the value only when the key holds none yet.
 */
public class jy extends jm {

    public jy(jl limit) {
        super(limit);
    }
}
