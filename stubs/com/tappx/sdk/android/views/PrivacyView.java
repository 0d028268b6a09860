// Stand-in for the outside ad SDK's com.tappx.sdk.android.views.PrivacyView: the small privacy
// view that an interstitial shows in a corner. It is a plain View for the context it is given.
package com.tappx.sdk.android.views;

import android.content.Context;
import android.view.View;

public class PrivacyView extends View {

    public PrivacyView(Context context) {
        super(context);
    }
}
