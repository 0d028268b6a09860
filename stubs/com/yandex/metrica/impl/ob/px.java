// Stand-in for the analytics library's internal profile-attribute string length validator, written from this SDK's callers.
package com.yandex.metrica.impl.ob;

import android.util.Log;

/**
 * Accepts a string of at most the given length; a longer one is refused with a warning naming
 * the attribute by its label.
 */
public class px implements pz<String> {

    private final int maxLength;

    private final String label;

    public px(int maxLength, String label) {
        this.maxLength = maxLength;
        this.label = label;
    }

    @Override
    public boolean a(String value) {
        if (value != null && value.length() <= maxLength) {
            return true;
        }
        Log.w("ProfileAttributes", label + ": value is null or longer than " + maxLength + " characters");
        return false;
    }
}
