// Stand-in for the Google Mobile Ads SDK's formats.MediaView, written from this project's AdMob
// native adapter: the view that shows a native ad's image or video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
