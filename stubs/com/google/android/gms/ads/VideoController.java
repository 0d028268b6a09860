// Stand-in for the Google Mobile Ads SDK's VideoController, written from this project's AdMob
// native adapter: the stand-in's native ads carry no video, since nothing here decodes a video to
// give the aspect ratio that an ad with video content would answer.
package com.google.android.gms.ads;

public final class VideoController {

    public boolean hasVideoContent() {
        // Always false here, whatever the ad.
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }
}
