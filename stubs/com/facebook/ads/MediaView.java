// Stand-in for the Audience Network SDK's MediaView, written from this SDK's Facebook native
// adapter: the view that shows a native ad's cover or icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
