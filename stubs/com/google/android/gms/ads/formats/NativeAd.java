// Stand-in for the Google Mobile Ads SDK's formats.NativeAd, written from this project's AdMob
// native adapter: the base of the native formats and their image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();

        public abstract Drawable getDrawable();
    }
}
