// Stand-in for the analytics library's internal profile-attribute string length validator, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

/**
 * Accepts a string of at most the given length; the label names the attribute in its warning.
 */
public class px implements pz<String> {

    private final int maxLength;

    private final String label;

    public px(int maxLength, String label) {
        this.maxLength = maxLength;
        this.label = label;
    }
}
