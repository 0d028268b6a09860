// Stand-in for the analytics library's internal profile-attribute count limit, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * A maximum count.
 */
public class pr {

    private final int max;

    public pr(int max) {
        this.max = max;
    }
}
