// Stand-in for the Google Mobile Ads SDK's formats.NativeAdView, written from this project's AdMob
// native adapter: the view group that hosts a native ad's asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }
}
