// Stand-in for the analytics library's internal profile-attribute counted key limit (app-chosen keys), written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Lets a key be written while the profile holds fewer keys than the limit.
 */
public class jt implements jl {

    private final pr limit;

    public jt(pr limit) {
        this.limit = limit;
    }
}
