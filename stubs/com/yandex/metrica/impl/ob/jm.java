// Stand-in for the analytics library's internal profile-attribute update policy, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * How a value is written to a profile, with the key limit that decides whether it may be.
 */
public abstract class jm {

    final jl limit;

    jm(jl limit) {
        this.limit = limit;
    }
}
