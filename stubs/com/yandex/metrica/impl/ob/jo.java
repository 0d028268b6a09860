// Stand-in for the analytics library's internal profile-attribute "set" update policy, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Writes the value, replacing any value already stored.
 */
public class jo extends jm {

    public jo(jl limit) {
        super(limit);
    }
}
