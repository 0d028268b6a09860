// Stand-in for the consent manager SDK's ConsentManagerExternal, written from this project's
// caller (the third-party consent provider): setConsent records the IAB string and the accepted
// vendor ids for ConsentManager to answer from, in place of the dialog's last answer.
package com.ogury.consent.manager;

import android.content.Context;

import java.util.Collections;

public final class ConsentManagerExternal {

    private ConsentManagerExternal() {
    }

    public static void setConsent(Context context, String appKey, String iabString, String[] acceptedVendors) {
        synchronized (ConsentManager.class) {
            ConsentManager.iabString = iabString;
            ConsentManager.allVendors = false;
            ConsentManager.acceptedVendors.clear();
            if (acceptedVendors != null) {
                Collections.addAll(ConsentManager.acceptedVendors, acceptedVendors);
            }
        }
    }
}
