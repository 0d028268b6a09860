// Stand-in for the Audience Network SDK's NativeAdLayout, written from this SDK's Facebook native
// adapter (AdOptionsView's third argument): the layout that hosts a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
